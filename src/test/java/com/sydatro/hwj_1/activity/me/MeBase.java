package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the me-tab tests: the logged-in me tab, popups, rows. */
public abstract class MeBase extends AppTest {

	/** Logs in from the app's start and opens the me tab once its summary has come. */
	protected MainActivity meTab(String mobile, String password) throws Exception {
		final MainActivity main = startLoggedIn(mobile, password);
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.follower_all_number) != null
				&& !"昵称".equals(text(main, R.id.avatar_name)));
		return main;
	}

	protected MainActivity meTab() throws Exception {
		return meTab("13800000001", "123456");
	}

	/** Clicks a view of the popup shown last. */
	protected static void popupClick(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** The class the activity started last (not brought up). */
	protected static Intent started(Activity from, Class<?> cls) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (cls != null) {
			assertEquals(cls.getName(), intent.getComponent().getClassName());
		}
		return intent;
	}

	/** Hands the result the child screen set back to the screen that started it. */
	protected static void giveBack(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Answers the request the screen started for a result (camera, album, crop...) with data. */
	protected static Intent answer(Activity a, Intent data) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(sent, Activity.RESULT_OK, data);
		return sent;
	}

	protected static String text(Activity a, int id) {
		return String.valueOf(((android.widget.TextView) a.findViewById(id)).getText());
	}

	protected static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	protected JSONObject member(String no) {
		return server.store.first("members", "member_no", no);
	}

	/** Adds a row to a table of the server stand-in. */
	protected void row(String table, Object... kv) throws Exception {
		JSONObject r = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		server.store.table(table).put(r);
	}

	/** Clicks the view with this id inside the list row at this position. */
	protected static void clickInRow(android.widget.AdapterView<?> list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(id).performClick();
	}
}
