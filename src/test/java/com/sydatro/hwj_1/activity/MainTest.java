/*
 * Checks the main screen's four tab fragments, the unread-message badge, the double back press
 * that exits, and how push messages become notifications that open screens. tab waits until the
 * fragment tagged "tab" plus its index is visible with a view, then checks its class and that the
 * matching bottom button is selected. push hands a JSON message to the push library's delivery
 * entry, runs the main looper and returns notification 1. open rebuilds MainActivity from that
 * notification's saved intent.
 */
package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.home.HomeCommunitySurroundActivity;
import com.sydatro.hwj_1.activity.home.HomeFragmentActvity;
import com.sydatro.hwj_1.activity.me.MeFragmentActvity;
import com.sydatro.hwj_1.activity.me.message.ApplyMessageActivity;
import com.sydatro.hwj_1.activity.me.message.InviteMessageActivity;
import com.sydatro.hwj_1.activity.realtyservice.MoreServiceActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The four tabs and the new-message badge, exiting, push messages. */
public class MainTest extends AppTest {

	static Fragment tab(final MainActivity main, final int index, Class<?> cls) throws Exception {
		waitFor(() -> {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + index);
			return f != null && f.isVisible() && f.getView() != null;
		});
		Fragment f = main.getSupportFragmentManager().findFragmentByTag("tab" + index);
		assertEquals(cls, f.getClass());
		// The button ids are in tab order, so index 0 to 3 picks home, community surround, service
		// and me.
		assertTrue(main.findViewById(new int[] { R.id.index, R.id.community_surround, R.id.service, R.id.me }[index])
				.isSelected());
		return f;
	}

	@Test
	public void tabsSwitchAndTheBadgeFollowsTheServer() throws Exception {
		final MainActivity main = startLoggedIn("13800000001", "123456");
		final View badge = main.findViewById(R.id.me_message_badge);
		tab(main, 0, HomeFragmentActvity.class);
		// Letter 2 to member 10001 is unread.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.me).performClick();
		// Opening the me tab hides the badge at once. Moving to another tab shows it again while
		// the server still holds the unread letter.
		assertEquals(View.GONE, badge.getVisibility());
		Fragment me = tab(main, 3, MeFragmentActvity.class);
		waitFor(() -> screenText(me.getView()).contains("张三"));

		main.findViewById(R.id.community_surround).performClick();
		tab(main, 1, HomeCommunitySurroundActivity.class);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);

		main.findViewById(R.id.me).performClick();
		main.findViewById(R.id.service).performClick();
		tab(main, 2, MoreServiceActivity.class);
		main.findViewById(R.id.index).performClick();
		tab(main, 0, HomeFragmentActvity.class);

		// A token the server no longer knows: its message shows.
		server.store.first("members", "member_no", "10001").put("login_token", "other");
		// Switching tabs sends requests with the stored token, and the server's refusal produces
		// the expired-login toast.
		main.findViewById(R.id.me).performClick();
		main.findViewById(R.id.service).performClick();
		waitForToast("登录已失效，请重新登录");
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		pressBack(main);
		waitForToast("再按一次退出程序");
		assertFalse(main.isFinishing());
		assertEquals("not", PreferenceManager.getDefaultSharedPreferences(main).getString("bind_flag", ""));
		// After two seconds the first press is forgotten.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// With the first press forgotten, this press only warns again. The next one, inside two
		// seconds, finishes the activity.
		pressBack(main);
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	static void pressBack(Activity a) {
		// A full press needs both the down and up events for the back key to be handled.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static Notification push(String member, String comId, String type, String sender) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Earlier notifications are cancelled so that id 1 can only be this push's notification,
		// or null if none was posted.
		nm.cancelAll();
		PushManager.deliverMessage(app, new JSONObject().put("c_id", comId).put("member_no", member)
				.put("msg", "您有一条新消息").put("msg_type", type).put("system_name_id", sender).toString(), null);
		// Idling the main looper runs whatever the delivery posted before the notification is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(nm).getNotification(1);
	}

	/** Opens the notification: MainActivity comes up with its intent. */
	static MainActivity open(Notification n) {
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void pushMessagesOpenTheirScreens() throws Exception {
		startLoggedIn("13800000001", "123456");
		// A message addressed to another member posts no notification.
		assertNull(push("10002", "1", "1", "10001"));
		// Another community's message opens the main shell only.
		MainActivity main = open(push("10001", "2", "1", "10002"));
		// Idling lets MainActivity handle its intent before the test checks that it opened nothing
		// further.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());

		Notification n = push("10001", "1", "1", "10002");
		assertEquals("您有一条新消息", n.tickerText.toString());
		ChatActivity chat = next(open(n), ChatActivity.class);
		waitFor(() -> screenText(chat.getWindow().getDecorView()).contains("周末一起去打球吗"));

		// Message type 3 opens the apply messages and type 4 the invite messages.
		next(open(push("10001", "1", "3", "10002")), ApplyMessageActivity.class);
		next(open(push("10001", "1", "4", "10002")), InviteMessageActivity.class);
	}
}
