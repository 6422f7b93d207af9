package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A1: the app starts as its host starts it (the launcher activity), the splash runs on, and the
 * screen it lands on is printed. The README's start command runs this class.
 */
public class StartTest extends AppTest {

	private static String show(Activity activity) {
		String text = screenText(activity.getWindow().getDecorView());
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text);
		return text;
	}

	@Test
	public void nothingStoredLandsOnLogin() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertTrue(show(welcome).contains("1.0"));
		String login = show(next(welcome, LoginActivity.class));
		assertTrue(login.contains("登录"));
	}

	@Test
	public void storedLoginLandsOnMain() throws Exception {
		HuiWanJiaApplication.saveLoginInfo("13800000001", "1001", "token-1001");
		HuiWanJiaApplication.saveComId("1");
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(next(welcome, MainActivity.class));
	}
}
