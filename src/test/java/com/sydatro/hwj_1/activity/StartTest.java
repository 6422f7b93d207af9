/*
 * Starts the app from its welcome and guide screens under Robolectric and prints each landing
 * screen's text through show, so a run shows what a user would see. The tests cover a start with
 * nothing stored, a start with a stored login and community, the push ids saved at login and sent
 * to the server, and the three guide pages.
 */
package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts as its host starts it (the launcher activity), the splash runs on, and the
 * screen it lands on is printed. The README's start command runs this class. Also push binding
 * at the start, and the guide pages.
 */
public class StartTest extends AppTest {

	private static String show(Activity activity) {
		String text = screenText(activity.getWindow().getDecorView());
		// Each printout is headed by the activity's simple name, followed by its screen text.
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text);
		return text;
	}

	@Test
	public void nothingStoredLandsOnLogin() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The welcome screen shows the app version, checked here only by the "1.0" it contains.
		assertTrue(show(welcome).contains("1.0"));
		String login = show(next(welcome, LoginActivity.class));
		assertTrue(login.contains("登录"));
	}

	@Test
	public void storedLoginLandsOnMain() throws Exception {
		// A stored login together with a stored community is what sends the welcome screen to main
		// instead of login.
		HuiWanJiaApplication.saveLoginInfo("13800000001", "1001", "token-1001");
		HuiWanJiaApplication.saveComId("1");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(next(welcome, MainActivity.class));
	}

	@Test
	public void pushIdsReachThePrefsAndTheLogin() throws Exception {
		startLoggedIn("13800000001", "123456");
		String user = HuiWanJiaApplication.getStringPref("push_userId");
		String channel = HuiWanJiaApplication.getStringPref("push_channelId");
		// The push library's user id is 18 characters long and its channel id 19.
		assertEquals(18, user.length());
		assertEquals(19, channel.length());
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("bind_flag", ""));
		JSONObject member = server.store.first("members", "member_no", "10001");
		// Login sends both push ids to the server, which stores them on the member's row.
		assertEquals(user, member.getString("baidu_user_no"));
		assertEquals(channel, member.getString("baidu_channel_id"));
	}

	@Test
	public void guidePagesLeadToLogin() throws Exception {
		NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(show(guide).contains("欢迎使用HuiWanJia"));
		// Only the last of the three pages shows the start button that leads to login.
		pager.setCurrentItem(2);
		assertTrue(show(guide).contains("开始使用"));
		assertFalse(guide.isFinishing());
		click(guide, R.id.navigation_button, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}
}
