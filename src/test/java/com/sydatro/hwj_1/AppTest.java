package com.sydatro.hwj_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Base of the tests: each test runs the app under Robolectric with a fresh server stand-in on
 * loopback, reached through the proxy setting as in every run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(new File("stubs/server/seed"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
	}

	@After
	public void stopServer() {
		server.stop();
		assertEquals("asked without TLS", Collections.<String>emptyList(), server.plainRequests);
	}

	/** Runs the main looper until the condition holds: requests answer on their own threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the toast with this text. */
	protected static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits until the activity starts another one, checks its class and brings it up. */
	protected static <T extends Activity> T next(final Activity from, Class<T> cls) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Starts the app as its host does and logs in through the login screen, as the user does:
	 * Welcome, then Login, then the main shell.
	 */
	protected static com.sydatro.hwj_1.activity.MainActivity startLoggedIn(String mobile, String password)
			throws Exception {
		com.sydatro.hwj_1.activity.LoginActivity login = next(
				Robolectric.buildActivity(com.sydatro.hwj_1.activity.WelcomeActivity.class).setup().get(),
				com.sydatro.hwj_1.activity.LoginActivity.class);
		((TextView) login.findViewById(R.id.mobile_input)).setText(mobile);
		((TextView) login.findViewById(R.id.password_input)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		return next(login, com.sydatro.hwj_1.activity.MainActivity.class);
	}

	/** Clicks the view and brings up the screen that the click starts. */
	protected static <T extends Activity> T click(Activity on, int viewId, Class<T> cls) throws Exception {
		on.findViewById(viewId).performClick();
		return next(on, cls);
	}

	/** The texts that the screen shows, one per line. */
	public static String screenText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0) {
				out.append(text).append('\n');
			} else if (hint != null && hint.length() > 0) {
				out.append('[').append(hint).append("]\n");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
