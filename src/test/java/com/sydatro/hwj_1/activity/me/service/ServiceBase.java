package com.sydatro.hwj_1.activity.me.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the service tests: the service tab, popups, rows and results handed back. */
public abstract class ServiceBase extends AppTest {

	/** Logs in from the app's start and opens the service tab on its top tab at this index. */
	protected static MainActivity serviceTab(String mobile, String password, int tab) throws Exception {
		final MainActivity main = startLoggedIn(mobile, password);
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.id_gallery) != null);
		((ViewGroup) main.findViewById(R.id.id_gallery)).getChildAt(tab).performClick();
		return main;
	}

	protected static MainActivity serviceTab(int tab) throws Exception {
		return serviceTab("13800000001", "123456", tab);
	}

	protected static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** Waits until the screen shows the text. */
	protected static void waitShown(final Activity a, final String text) throws Exception {
		try {
			waitFor(() -> screen(a).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("no " + text + " in\n" + screen(a));
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** The popup shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	protected static void popupClick(int id) {
		popup().findViewById(id).performClick();
	}

	/** The row view at this position of the list, as its adapter makes it. */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Waits for the list to hold this many rows (header and footer included). */
	protected static void waitRows(final AdapterView<?> list, final int count) throws Exception {
		waitFor(() -> list.getAdapter().getCount() == count);
	}

	/** Hands the result of the finished screen back to the screen that started it. */
	protected static void giveBack(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Answers the camera/album/crop request the screen started with this data. */
	protected static Intent answer(Activity a, String action, Intent data) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(action, sent.getAction());
		shadowOf(a).receiveResult(sent, Activity.RESULT_OK, data);
		return sent;
	}

	protected JSONObject row(String table, String... keyValues) {
		return server.store.first(table, keyValues);
	}
}
