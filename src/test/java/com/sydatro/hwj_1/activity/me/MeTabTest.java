/*
 * Tests the Me tab itself. It checks the profile summary and counts, a login token ended by the
 * server, log out and skipped log in, the unread-message mark and the householder entry chosen by
 * the Iscommit preference. It also checks that each menu row opens its screen. Tests change the
 * server store or the preferences first, then tap a view on the main activity and check the
 * activity started, a toast or the store.
 */
package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.activity.me.blacklist.BlacklistActivity;
import com.sydatro.hwj_1.activity.me.collect.MyCollectedActivity;
import com.sydatro.hwj_1.activity.me.fans.MyAttentionActivity;
import com.sydatro.hwj_1.activity.me.fans.MyFansActivity;
import com.sydatro.hwj_1.activity.me.message.MyMessageActivity;
import com.sydatro.hwj_1.activity.me.service.MyServiceActivity;
import com.sydatro.hwj_1.activity.me.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The me tab, its summary, log out, log in, messages, certification entry and menu. */
public class MeTabTest extends MeBase {

	/**
	 * An added attention from 10001 to 10003 must appear in the watch count; the post count must
	 * match the store, and loading the tab sets the Iscommit preference to "1" for this member.
	 */
	@Test
	public void summaryShowsTheMembersCounts() throws Exception {
		row("attentions", "member_no", "10001", "other_member_no", "10003");
		MainActivity main = meTab();
		String s = screen(main);
		assertTrue(s, s.contains("张三\n男\n32岁\n北京\n"));
		assertEquals(String.valueOf(server.store.find("posts", "member_no", "10001").size()),
				text(main, R.id.me_fragment_post_count_number));
		assertEquals("1", text(main, R.id.follower_all_number));
		assertEquals("1", text(main, R.id.me_fragment_user_watch_number));
		assertEquals("1", HuiWanJiaApplication.getStringPref("Iscommit"));
	}

	/**
	 * Changing the stored token makes the app's token stale, so the next call from the Me tab must
	 * show the server's expired-login message.
	 */
	@Test
	public void expiredLoginShowsTheServersMessage() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		member("10001").put("login_token", "elsewhere");
		main.findViewById(R.id.me).performClick();
		waitForToast("登录已失效，请重新登录");
	}

	/**
	 * After confirming, the login screen starts, main finishes and the member_no preference is
	 * emptied; the server drops the old token asynchronously, hence the wait.
	 */
	@Test
	public void logoutEndsTheTokenAndOpensLogin() throws Exception {
		MainActivity main = meTab();
		main.findViewById(R.id.me_fragment_logout).performClick();
		popupClick(R.id.confirm_button);
		started(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertEquals("", HuiWanJiaApplication.getStringPref("member_no"));
		waitFor(() -> !"token10001".equals(member("10001").optString("login_token")));
	}

	/**
	 * Skipping login leaves no member, so the Me tab shows the log-in prompt instead of its
	 * content; idling the main looper runs the posted work before the views are checked.
	 */
	@Test
	public void skippedLoginShowsThePromptThatOpensLogin() throws Exception {
		LoginActivity login = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
		MainActivity main = click(login, R.id.skipButton, MainActivity.class);
		main.findViewById(R.id.me).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.me_fragment_prompt).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.me_fragment_content_scroll_view).getVisibility());
		main.findViewById(R.id.me_fragment_action_button).performClick();
		started(main, LoginActivity.class);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	/**
	 * An unread system message with a far-future push time makes the new-message mark show;
	 * opening the messages makes the server record a seen time.
	 */
	@Test
	public void messagesAreMarkedSeenAndOpened() throws Exception {
		row("system_msgs", "member_no", "10001", "msg_type", "0", "push_time", "2030-01-01 00:00:00", "have_read", "0");
		MainActivity main = meTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.me_fragment_new_message_view).getVisibility());
		main.findViewById(R.id.me_fragment_messages).performClick();
		started(main, MyMessageActivity.class);
		assertNotEquals("", member("10001").optString("message_seen_time"));
	}

	/**
	 * The entry depends on the Iscommit preference at tap time: the initial state for 10002 opens
	 * the form, "1" opens the preview and "2" only shows that a householder is already bound.
	 */
	@Test
	public void certificationEntryFollowsTheState() throws Exception {
		MainActivity main = meTab("13800000002", "654321");
		main.findViewById(R.id.me_fragment_householder_auth).performClick();
		started(main, HouseHeadCertificationActivity.class);
		HuiWanJiaApplication.saveIsCommit("1");
		main.findViewById(R.id.me_fragment_householder_auth).performClick();
		started(main, HouseHeadCertificationPreViewActivity.class);
		HuiWanJiaApplication.saveIsCommit("2");
		main.findViewById(R.id.me_fragment_householder_auth).performClick();
		waitForToast("已绑定户主，无需认证");
	}

	/**
	 * ids and screens are parallel arrays: tapping ids[i] must start screens[i].
	 */
	@Test
	public void menuOpensEachScreen() throws Exception {
		MainActivity main = meTab();
		int[] ids = { R.id.me_fragment_profile, R.id.me_fragment_about, R.id.me_fragment_clear_cache,
				R.id.me_fragment_householder, R.id.me_fragment_order, R.id.me_fragment_address,
				R.id.me_fragment_favorite, R.id.me_fragment_share_app, R.id.me_fragment_feedback,
				R.id.me_fragment_exit, R.id.me_fragment_settings };
		Class<?>[] screens = { MeInformationActivity.class, MyAttentionActivity.class, MyFansActivity.class,
				MyServiceActivity.class, MePublishActivity.class, MePeopleNearActivity.class,
				MyCollectedActivity.class, MeBookPhoneActivity.class, MeLookNumActivity.class,
				BlacklistActivity.class, SettingActivity.class };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			started(main, screens[i]);
		}
		// With Iscommit "0" the householder row opens nothing and only shows a toast.
		HuiWanJiaApplication.saveIsCommit("0");
		main.findViewById(R.id.me_fragment_householder).performClick();
		waitForToast("无维修服务");
		assertNull(shadowOf(main).peekNextStartedActivity());
	}
}
