/*
 * Covers the home area's secondary screens, surroundings, community switching, free Wi-Fi,
 * suggestions and surveys, against the stub server store. Some helpers reach screens through the
 * main shell's tabs and wait for replies before returning, while start builds an activity directly
 * from an explicit intent, skipping its UI route. Tests read back store rows, app preferences,
 * started intents and popup windows to check each effect. The Wi-Fi tests set the location through
 * system properties and clear them afterwards, so later tests run without a location fix.
 */
package com.sydatro.hwj_1.activity.home;

import static com.sydatro.hwj_1.activity.home.HomeTest.screen;
import static com.sydatro.hwj_1.activity.home.HomeTest.tapRow;
import static com.sydatro.hwj_1.activity.home.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.InfoWindow;
import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.CommunityChooseActivity;
import com.sydatro.hwj_1.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Surroundings and shops; changing the community; free Wi-Fi; suggestions; surveys. */
public class HomeMoreTest extends AppTest {

	/**
	 * Returns the content of the popup shown most recently in the application, wherever it was
	 * opened.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static <T extends Activity> T start(Activity from, Class<T> cls) {
		// Builds and sets up the screen directly, for entries that are awkward to reach by
		// tapping.
		return Robolectric.buildActivity(cls, new Intent(from, cls)).setup().get();
	}

	/** Surroundings tab → category → its shop list. */
	static HomeCommunitySurroundListActivity shops(MainActivity main, String category) throws Exception {
		// The surroundings tab builds its grid after the click, so the grid is found inside a
		// wait.
		main.findViewById(R.id.community_surround).performClick();
		waitFor(() -> main.findViewById(R.id.home_community_surround_gridview) != null);
		GridView grid = (GridView) main.findViewById(R.id.home_community_surround_gridview);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		int i = 0;
		// Tiles are matched by their rendered text, which includes the category name, from index 0
		// upward.
		while (!screenText(grid.getAdapter().getView(i, null, grid)).contains(category)) {
			i++;
		}
		grid.performItemClick(null, i, i);
		HomeCommunitySurroundListActivity list = next(main, HomeCommunitySurroundListActivity.class);
		// The shop list loads from a reply, so the helper returns once it has at least one shop.
		waitFor(() -> list.surroundAdapter.getCount() > 0);
		return list;
	}

	static HomeCommunitySurroundListInfoActivity shop(HomeCommunitySurroundListActivity list, int row) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.home_community_surround_list_listview);
		HomeCommunitySurroundListInfoActivity info = tapRow(list, lv, row, HomeCommunitySurroundListInfoActivity.class);
		// A non-null phone field shows the shop details have loaded, including for a shop stored
		// without a number.
		waitFor(() -> info.phone != null);
		return info;
	}

	int calls(String table, String id) {
		// Reads the call counter the server keeps on a shop row, with 0 when the row has no such
		// field.
		return server.store.first(table, "id", id).optInt("calls", 0);
	}

	@Test
	public void surroundingsCategoriesAndShops() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		HomeCommunitySurroundListActivity list = shops(main, "餐饮美食");
		// The main shell still shows the grid, with the other categories beside the one opened.
		String s = screen(main);
		assertTrue(s, s.contains("生活服务") && s.contains("医疗药店"));
		assertEquals("餐饮美食", text(list, R.id.home_community_surround_list_title_view));
		s = screen(list);
		assertTrue(s, s.contains("老街饺子馆") && s.contains("手工水饺，可外送") && s.contains("晨光早餐铺"));
		assertFalse(s.contains("便民洗衣店"));
		list.findViewById(R.id.home_search_layout).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void emptyCategoryAndNoSurvey() throws Exception {
		// The fourth category, at index 3, has no shops, and removing the only survey leaves the
		// survey screen empty.
		server.store.table("circum_types").put(new JSONObject().put("id", "9").put("name", "家政保洁"));
		server.store.table("surveys").remove(0);
		MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.community_surround).performClick();
		waitFor(() -> main.findViewById(R.id.home_community_surround_gridview) != null);
		GridView grid = (GridView) main.findViewById(R.id.home_community_surround_gridview);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		grid.performItemClick(null, 3, 3);
		HomeCommunitySurroundListActivity list = next(main, HomeCommunitySurroundListActivity.class);
		waitFor(() -> list.findViewById(R.id.home_empty_hint_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.findViewById(R.id.home_community_surround_list_listview).getVisibility());
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.shortcut_function_layout_2) != null);
		ServiceSurveyActivity survey = click(main, R.id.shortcut_function_layout_2, ServiceSurveyActivity.class);
		waitFor(() -> survey.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, survey.findViewById(R.id.service_survey_submit).getVisibility());
	}

	@Test
	public void callAShopFromTheList() throws Exception {
		HomeCommunitySurroundListActivity list = shops(startLoggedIn("13800000001", "123456"), "生活服务");
		ListView lv = (ListView) list.findViewById(R.id.home_community_surround_list_listview);
		// The first data row sits after the header views; its member_info view opens a popup
		// showing the number.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.member_info).performClick();
		assertTrue(screenText(popup()).contains("010-81230003"));
		// Confirming in the popup starts a CALL intent and also reports the call, which raises
		// shop 3's counter to 1.
		popup().findViewById(R.id.message_text).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:010-81230003", call.getDataString());
		waitFor(() -> calls("circum_shops", "3") == 1);
	}

	@Test
	public void shopDetailsCollectAndCall() throws Exception {
		HomeCommunitySurroundListInfoActivity info = shop(shops(startLoggedIn("13800000001", "123456"), "餐饮美食"), 0);
		String s = screen(info);
		assertTrue(s, s.contains("老街饺子馆") && s.contains("小区南门东侧50米") && s.contains("手工水饺，可外送"));
		View collect = info.findViewById(R.id.home_community_surround_shop_info_header_collect);
		collect.performClick();
		waitFor(() -> collect.isSelected());
		// The collect is stored under the surroundings-info module with this shop's id, and the
		// second tap removes it.
		assertTrue(server.store.first("collects", "member_no", "10001", "module", "COLLECT_COMMUNITY_CIRCUM_INFO", "thing_id", "1") != null);
		collect.performClick();
		waitFor(() -> !collect.isSelected());
		assertNull(server.store.first("collects", "member_no", "10001", "module", "COLLECT_COMMUNITY_CIRCUM_INFO"));
		info.findViewById(R.id.home_community_surround_shop_info_call).performClick();
		assertEquals("tel:010-81230001", shadowOf(info).getNextStartedActivity().getDataString());
		waitFor(() -> calls("circum_shops", "1") == 1);
	}

	@Test
	public void shopWithoutPhoneCannotBeCalled() throws Exception {
		// Row 1 is the shop stored without a phone, so calling only shows a toast and starts
		// nothing.
		HomeCommunitySurroundListInfoActivity info = shop(shops(startLoggedIn("13800000001", "123456"), "餐饮美食"), 1);
		assertTrue(screen(info).contains("晨光早餐铺"));
		info.findViewById(R.id.home_community_surround_shop_info_call).performClick();
		waitForToast("商家没有留下电话号码");
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void changeToARecentCommunity() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		// the home page answers first, so its community name is not the one saved last
		waitFor(() -> screenText(main.getWindow().getDecorView()).contains("阳光花园"));
		HomeChangeCommunityActivity change = start(main, HomeChangeCommunityActivity.class);
		ListView lv = (ListView) change.findViewById(R.id.home_change_community_listview);
		// Two recent communities are listed, the current one first.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == 2);
		assertTrue(screenText(lv.getAdapter().getView(0, null, lv)).contains("阳光花园"));
		assertTrue(screenText(lv.getAdapter().getView(1, null, lv)).contains("幸福家园"));
		lv.performItemClick(null, 1, 1);
		waitFor(() -> change.isFinishing());
		// Choosing row 1 saves the new community's id, name and unit number, with "Iscommit" reset
		// to "0".
		assertEquals("2", HuiWanJiaApplication.getStringPref("com_id"));
		assertEquals("幸福家园", HuiWanJiaApplication.getStringPref("com_name"));
		assertEquals("6号楼2单元201", HuiWanJiaApplication.getStringPref("com_num"));
		assertEquals("0", HuiWanJiaApplication.getStringPref("Iscommit"));
		// Back on the home tab, the page shows the community last entered.
		main.findViewById(R.id.community_surround).performClick();
		main.findViewById(R.id.index).performClick();
		waitFor(() -> text(main, R.id.home_activity_header_title).equals("幸福家园"));
	}

	@Test
	public void deleteARecentCommunityAndJoinAnother() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		HomeChangeCommunityActivity change = start(main, HomeChangeCommunityActivity.class);
		ListView lv = (ListView) change.findViewById(R.id.home_change_community_listview);
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == 2);
		// On these rows agree_button deletes the entry, which also removes the member's log row
		// for community 2.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.agree_button).performClick();
		waitFor(() -> lv.getCount() == 1);
		assertNull(server.store.first("community_logs", "member_no", "10001", "community_id", "2"));
		CommunityChooseActivity choose = click(change, R.id.home_add_community, CommunityChooseActivity.class);
		// The chooser is opened with the "chang_community" action, marking it as a community
		// change.
		assertEquals("chang_community", choose.getIntent().getAction());
		// its community list answers within this test, not into the next one
		ListView list = (ListView) choose.findViewById(R.id.commulist);
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void freeWifiNearby() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		// The location fix comes from these properties; the finally block clears them even if an
		// assertion fails.
		System.setProperty(LocationClient.PROPERTY_LATITUDE, "39.9200");
		System.setProperty(LocationClient.PROPERTY_LONGITUDE, "116.4500");
		try {
			FreeInternetActivity wifi = start(main, FreeInternetActivity.class);
			// Two markers appear once the Wi-Fi points near the fix have loaded.
			waitFor(() -> wifi.baiduMap.getMarkers().size() == 2);
			assertTrue(wifi.baiduMap.performMarkerClick(wifi.baiduMap.getMarkers().get(0)));
			InfoWindow window = wifi.baiduMap.getInfoWindow();
			String s = screenText(window.getBitmapDescriptor().getView());
			assertTrue(s, s.startsWith("社区广场免费WiFi\n地址:社区广场\n与我相距约:1"));
			// The distance keeps one or two decimals, followed by "m" and a line break.
			assertTrue(s, s.matches("(?s).*与我相距约:\\d+\\.\\d{1,2}m\n"));
			// Clicking the info window closes it.
			window.performClick();
			assertNull(wifi.baiduMap.getInfoWindow());
		} finally {
			System.clearProperty(LocationClient.PROPERTY_LATITUDE);
			System.clearProperty(LocationClient.PROPERTY_LONGITUDE);
		}
	}

	@Test
	public void freeWifiWithoutAFix() throws Exception {
		FreeInternetActivity wifi = start(startLoggedIn("13800000001", "123456"), FreeInternetActivity.class);
		// With no properties set there is no fix, so the failure toast shows and no markers are
		// placed.
		waitForToast("定位失败！");
		assertTrue(wifi.baiduMap.getMarkers().isEmpty());
	}

	@Test
	public void sendASuggestion() throws Exception {
		ServiceSuggestActivity suggest = start(startLoggedIn("13800000001", "123456"), ServiceSuggestActivity.class);
		// Submit stays disabled for empty input and for spaces alone.
		assertFalse(suggest.submitButton.isEnabled());
		suggest.feedbackInput.setText("   ");
		assertFalse(suggest.submitButton.isEnabled());
		suggest.feedbackInput.setText("楼道灯坏了");
		suggest.submitButton.performClick();
		waitForToast("提交成功，感谢您的建议!");
		assertTrue(suggest.isFinishing());
		JSONObject f = server.store.first("feedbacks", "member_no", "10001");
		assertEquals("楼道灯坏了", f.getString("content"));
		// The feedback is stored with the member's current community.
		assertEquals("1", f.getString("community_id"));
		// tv_title on this screen leads to the survey screen.
		click(suggest, R.id.tv_title, ServiceSurveyActivity.class);
	}

	static ServiceSurveyActivity survey(MainActivity main) throws Exception {
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.shortcut_function_layout_2) != null);
		ServiceSurveyActivity survey = click(main, R.id.shortcut_function_layout_2, ServiceSurveyActivity.class);
		// Questions come from a reply, so the helper returns once they are set.
		waitFor(() -> survey.questions != null);
		return survey;
	}

	@Test
	public void answerTheSurvey() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		ServiceSurveyActivity survey = survey(main);
		String s = screen(survey);
		assertTrue(s, s.contains("1.您对小区环境卫生是否满意？") && s.contains("3.维修响应是否及时？") && s.contains("不及时"));
		ViewGroup questions = (ViewGroup) survey.findViewById(R.id.service_survey_question_container);
		// Picks option i of question i for the first two questions and leaves the third
		// unanswered.
		for (int i = 0; i < 2; i++) {
			((RadioButton) ((RadioGroup) questions.getChildAt(i).findViewById(R.id.survey_item_options_container)).getChildAt(i)).performClick();
		}
		survey.findViewById(R.id.service_survey_submit).performClick();
		// Submitting with a question unanswered shows a warning popup and stores nothing.
		assertTrue(screenText(popup()).contains("服务调查有未填选的项目"));
		popup().findViewById(R.id.confirm_button).performClick();
		assertNull(server.store.first("survey_answers", "member_no", "10001"));
		((RadioButton) ((RadioGroup) questions.getChildAt(2).findViewById(R.id.survey_item_options_container)).getChildAt(1)).performClick();
		survey.findViewById(R.id.service_survey_submit).performClick();
		waitForToast("提交成功，感谢您的参与!");
		assertTrue(survey.isFinishing());
		// Both answers are stored per problem, with the option ids taken from the seeded survey.
		assertEquals("122", server.store.first("survey_answers", "member_no", "10001", "problem_id", "12").getString("option_id"));
		assertEquals("132", server.store.first("survey_answers", "member_no", "10001", "problem_id", "13").getString("option_id"));
		// Answered: shown with the member's choices, no longer to be submitted.
		ServiceSurveyActivity again = survey(main);
		// Once answered, the survey hides submit and shows the saved choices checked and disabled.
		assertEquals(View.GONE, again.findViewById(R.id.service_survey_submit).getVisibility());
		RadioButton chosen = (RadioButton) ((RadioGroup) ((ViewGroup) again.findViewById(R.id.service_survey_question_container))
				.getChildAt(0).findViewById(R.id.survey_item_options_container)).getChildAt(0);
		assertTrue(chosen.isChecked());
		assertFalse(chosen.isEnabled());
	}
}
