/*
 * Drives the community-choosing screens under Robolectric as a logged-in member and checks what
 * each step leaves on screen, in the server's store and in the saved preferences. openChooser
 * brings each test to the chooser with its two-row list loaded. rows and clickRow read and tap
 * list rows by building each row view straight from the adapter. The tests then pick a community,
 * search by name, or go through the city list and hand its result back to the chooser.
 */
package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.home.HomeChangeCommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Choosing a community, searching communities, choosing a city. */
public class CommunityTest extends AppTest {

	/** The texts of a list's rows, one row a line. */
	static String rows(ListView list) {
		// Each row is rendered through getView with no recycled view, then flattened to one
		// trimmed line and ended with a newline, so two rows give "row one\nrow two\n" and tests
		// can match on that layout.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.append(screenText(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
		}
		return out.toString();
	}

	static void clickRow(ListView list, int position) {
		// A freshly built row view is passed in place of an on-screen child, and the position
		// doubles as the item id, so a listener reading either gets the same value.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Logged in, the change-community screen (home tab), then its join button. */
	CommunityChooseActivity openChooser() throws Exception {
		// This mobile belongs to member 10001, which the community log check in the first test
		// relies on.
		MainActivity main = startLoggedIn("13800000001", "123456");
		// the home page answers first, so its community name is not the one saved last
		waitFor(() -> screenText(main.getWindow().getDecorView()).contains("阳光花园"));
		// The change-community screen is built directly over main with an explicit intent rather
		// than reached through the home tab.
		HomeChangeCommunityActivity change = Robolectric.buildActivity(HomeChangeCommunityActivity.class,
				new Intent(main, HomeChangeCommunityActivity.class)).setup().get();
		CommunityChooseActivity choose = click(change, R.id.home_add_community, CommunityChooseActivity.class);
		ListView list = (ListView) choose.findViewById(R.id.commulist);
		// Two rows is the whole list for the default city. Waiting for it keeps later assertions
		// from reading the adapter before the request has answered.
		waitFor(() -> list.getAdapter().getCount() == 2);
		return choose;
	}

	@Test
	public void chosenCommunityIsRecordedAndMainOpensOnIt() throws Exception {
		CommunityChooseActivity choose = openChooser();
		ListView list = (ListView) choose.findViewById(R.id.commulist);
		assertEquals("北京", ((TextView) choose.findViewById(R.id.cit_name)).getText().toString());
		// Rows come in server order. The second row is matched after a newline so that it cannot
		// match inside the first row.
		assertTrue(rows(list).startsWith("阳光花园 北京市朝阳区阳光路1号"));
		assertTrue(rows(list).contains("\n幸福家园 北京市海淀区幸福街8号"));
		// Tapping the second community records the choice on the server, saves its id and name as
		// preferences, finishes the chooser and opens main.
		clickRow(list, 1);
		MainActivity main = next(choose, MainActivity.class);
		// first takes the table name and then column/value pairs, and returns a row only when
		// every pair matches.
		assertNotNull(server.store.first("community_logs", "member_no", "10001", "community_id", "2"));
		assertEquals("2", HuiWanJiaApplication.getStringPref("com_id"));
		assertEquals("幸福家园", HuiWanJiaApplication.getStringPref("com_name"));
		assertTrue(choose.isFinishing());
		waitFor(() -> screenText(main.getWindow().getDecorView()).contains("幸福家园"));
	}

	@Test
	public void searchByName() throws Exception {
		CommunityChooseActivity choose = openChooser();
		ListView list = (ListView) choose.findViewById(R.id.commulist);
		TextView search = (TextView) choose.findViewById(R.id.search_id);
		View clear = choose.findViewById(R.id.refresh_img);
		// Any text in the box shows the clear icon at once. The search itself only runs when the
		// search layout is tapped.
		search.setText("阳光");
		assertEquals(View.VISIBLE, clear.getVisibility());
		choose.findViewById(R.id.searchlayout).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(rows(list).startsWith("阳光花园 北京市朝阳区阳光路1号"));

		search.setText("浦江");
		choose.findViewById(R.id.searchlayout).performClick();
		// A name with no match hides the list and shows the empty layout instead of an empty list.
		waitFor(() -> choose.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(screenText(choose.findViewById(R.id.emptyLayout)).contains("暂无相关内容数据"));

		// The clear icon empties the box and hides itself again.
		clear.performClick();
		assertEquals("", search.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void chooseCityThenItsCommunities() throws Exception {
		CommunityChooseActivity choose = openChooser();
		CommunityNowActivity cities = click(choose, R.id.changeLayout, CommunityNowActivity.class);
		assertTrue(screenText(cities.getWindow().getDecorView()).contains("当前城市-北京"));
		ListView list = (ListView) cities.findViewById(R.id.citylist);
		// The city list gets its adapter only once its data has arrived, so waiting for the
		// adapter waits for the load.
		waitFor(() -> list.getAdapter() != null);
		// Grouped by initial: the initial shows on each group's first row.
		assertEquals("B 北京\nS 上海\n沈阳\n", rows(list));

		TextView search = (TextView) cities.findViewById(R.id.search_id);
		search.setText("沈");
		// The filter runs on each text change with no search tap and keeps cities whose name
		// contains the text. "上海市" is longer than the stored name, so it matches nothing.
		assertEquals(1, list.getAdapter().getCount());
		search.setText("上海");
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(rows(list).contains("上海"));
		search.setText("上海市");
		assertEquals(0, list.getAdapter().getCount());
		// A character that matches no city also leaves the list empty rather than failing.
		search.setText("\uD83C\uDFE0");
		assertEquals(0, list.getAdapter().getCount());
		search.setText("");
		assertEquals("B 北京\nS 上海\n沈阳\n", rows(list));
		// With the filter down to one row, position 0 is Shanghai, so the click returns its name
		// and its id "2".
		search.setText("上");
		clickRow(list, 0);
		assertTrue(cities.isFinishing());
		Intent result = shadowOf(cities).getResultIntent();
		// The city screen answers with result code 2, not RESULT_OK, and the chooser is fed that
		// same code below.
		assertEquals(2, shadowOf(cities).getResultCode());
		assertEquals("上海", result.getStringExtra("name_city"));
		assertEquals("2", result.getStringExtra("city_id"));

		// The result is delivered to the chooser by hand, as if the city screen had returned it.
		shadowOf(choose).receiveResult(new Intent(choose, CommunityNowActivity.class), 2, result);
		ListView communities = (ListView) choose.findViewById(R.id.commulist);
		// The chooser reloads its list for the new city, so this waits for one of Shanghai's
		// communities.
		waitFor(() -> rows(communities).contains("浦江名苑"));
		assertEquals("上海", ((TextView) choose.findViewById(R.id.cit_name)).getText().toString());
		clickRow(communities, 0);
		next(choose, MainActivity.class);
		// Choosing a community after a city change also saves the new city's id and name.
		assertEquals("2", HuiWanJiaApplication.getStringPref("city_id"));
		assertEquals("上海", HuiWanJiaApplication.getStringPref("city_name"));
		assertEquals("3", HuiWanJiaApplication.getStringPref("com_id"));
	}
}
