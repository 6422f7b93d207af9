/*
 * Robolectric tests of the home tab and the notice screens, run against tables in server.store
 * that each test seeds or edits before it starts the app. Tests reach a screen through helpers
 * that chain together: home waits for the home tab's data, notices opens the notice list from
 * there, and tapRow opens a detail screen from a list row. Assertions check what the screens show,
 * which activity a click starts, and which rows server.store holds afterwards, such as the
 * collects rows keyed by member_no, module and thing_id. The waiting and clicking helpers
 * (waitFor, waitForToast, next, click) are inherited from AppTest.
 */
package com.sydatro.hwj_1.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.WelcomeActivity;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.me.collect.MyCollectedActivity;
import com.sydatro.hwj_1.activity.me.setting.ScanResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home page, its links and hot posts, notices by type, a notice, collected notices. */
public class HomeTest extends AppTest {

	/**
	 * The view is cast to TextView, so an id of some other kind of view throws ClassCastException,
	 * and an id missing from the layout throws NullPointerException.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String screen(Activity a) {
		return screenText(a.getWindow().getDecorView());
	}

	/** Main shell with the home tab loaded. */
	static MainActivity home(MainActivity main) throws Exception {
		// The fragment may not be attached yet, so the null check must come first. Waiting until
		// the title no longer reads "通知" is how the test knows the home data has been bound.
		waitFor(() -> main.findViewById(R.id.fragment_home_notice_title) != null
				&& !text(main, R.id.fragment_home_notice_title).equals("通知"));
		return main;
	}

	static HomeFragmentActvity fragment(MainActivity main) {
		// The home fragment lives in the realtabcontent container, so this cast fails if another
		// tab is showing.
		return (HomeFragmentActvity) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** Taps the list's row (counting no header) and brings up the screen it opens. */
	static <T extends Activity> T tapRow(Activity a, ListView list, int row, Class<T> cls) throws Exception {
		// row counts data rows only, so the header count is added to get the adapter position;
		// with one header, row 1 is position 2. getView with a null convertView builds a new row
		// view for the click.
		int pos = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
		return next(a, cls);
	}

	static InformationActivity notices(MainActivity main) throws Exception {
		InformationActivity info = click(home(main), R.id.fragment_home_notice_more, InformationActivity.class);
		// Callers tap rows or count them next, so this waits until at least one notice has loaded.
		waitFor(() -> info.infoAdapter.getCount() > 0);
		return info;
	}

	JSONObject collect(String mno, String module, String id) {
		// Returns the first collects row matching all three pairs, or null once the item is no
		// longer collected; the tests assert on both outcomes.
		return server.store.first("collects", "member_no", mno, "module", module, "thing_id", id);
	}

	@Test
	public void homePageShowsTheCommunity() throws Exception {
		// This login is member 10001, the member_no that readAndCollectANotice looks up in
		// collects.
		MainActivity main = home(startLoggedIn("13800000001", "123456"));
		String s = screen(main);
		assertTrue(s, s.contains("阳光花园"));
		assertEquals("阳光花园", HuiWanJiaApplication.getStringPref("com_name"));
		assertEquals("3月5日", text(main, R.id.fragment_home_notice_date));
		assertEquals("停水通知", text(main, R.id.fragment_home_notice_title));
		assertTrue(text(main, R.id.home_activity_notice).contains("请提前储水。 [查看详情]"));
		// Hot posts: most praised and commented first, then newest.
		assertEquals("九成新婴儿车转让", text(main, R.id.fragment_home_hot_post1));
		assertEquals("捡到一只小白狗", text(main, R.id.fragment_home_hot_post2));
		assertEquals("周末有人一起拼车去机场吗", text(main, R.id.fragment_home_hot_post3));
		// Three banners are expected; the link test below clicks index 0 (linked) and index 2 (not
		// linked).
		assertEquals(3, fragment(main).imageViews.size());
	}

	@Test
	public void homePageIsTheLoggedInMembersCommunity() throws Exception {
		// Puts the member logged in below into community 2 and gives that community its own notice
		// and post. The asserts then show the home page follows the member's community rather than
		// community 1.
		server.store.first("members", "member_no", "10002").put("community_id", "2");
		server.store.table("notices").put(new JSONObject().put("id", "90").put("community_id", "2").put("type", "0")
				.put("notice_title", "幸福家园停电通知").put("introduction", "周日停电。").put("notice_publish_time", "2015-03-06 09:00"));
		server.store.table("posts").put(new JSONObject().put("id", "90").put("community_id", "2").put("member_no", "10002")
				.put("post_type_id", "1").put("theme", "幸福家园的帖子").put("pubtime", "2015-03-06 10:00"));
		MainActivity main = home(startLoggedIn("13800000002", "654321"));
		assertTrue(screen(main).contains("幸福家园"));
		assertEquals("幸福家园", HuiWanJiaApplication.getStringPref("com_name"));
		assertEquals("幸福家园停电通知", text(main, R.id.fragment_home_notice_title));
		assertEquals("幸福家园的帖子", text(main, R.id.fragment_home_hot_post1));
	}

	@Test
	public void adsAndBannersOpenTheirLinks() throws Exception {
		MainActivity main = home(startLoggedIn("13800000001", "123456"));
		HomeFragmentActvity home = fragment(main);
		((View) home.imageViews.get(0)).performClick();
		ScanResultActivity page = next(main, ScanResultActivity.class);
		assertEquals("http://203.0.113.10:8888/sns/ads/spring.html", page.getIntent().getStringExtra("path"));
		assertEquals("春季社区活动", page.getIntent().getStringExtra("title"));
		page = click(main, R.id.home_activity_ad_image, ScanResultActivity.class);
		assertEquals("家政服务", page.getIntent().getStringExtra("title"));
		page = click(main, R.id.fragment_home_fd1, ScanResultActivity.class);
		assertEquals("http://203.0.113.10:8888/sns/ads/market.html", page.getIntent().getStringExtra("path"));
		// A banner or ad without a link opens nothing.
		((View) home.imageViews.get(2)).performClick();
		main.findViewById(R.id.fragment_home_fd2).performClick();
		// After two clicks on items without a link, no further activity start is expected to be
		// queued.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void hotPostOpensThePost() throws Exception {
		MainActivity main = home(startLoggedIn("13800000001", "123456"));
		CircleDetailsActivity post = click(main, R.id.fragment_home_hot_post2, CircleDetailsActivity.class);
		// The hot post passes its id as the string extra "id". The detail screen then loads the
		// post itself, which is why its theme is waited for.
		assertEquals("3", post.getIntent().getStringExtra("id"));
		waitFor(() -> screen(post).contains("捡到一只小白狗"));
	}

	@Test
	public void noticesByType() throws Exception {
		InformationActivity info = notices(startLoggedIn("13800000001", "123456"));
		String s = screen(info);
		assertTrue(s, s.contains("停水通知") && s.contains("电梯年检") && s.contains("物业费缴纳提醒"));
		// The first tab lists type "0" notices only, so a notice of another type must be missing
		// until its tab is chosen.
		assertFalse(s.contains("社区元宵灯会"));
		((ViewGroup) info.findViewById(R.id.tabs)).getChildAt(1).performClick();
		waitFor(() -> screen(info).contains("社区元宵灯会"));
		assertFalse(screen(info).contains("停水通知"));
		// Tab 1 holds exactly two notices in the seeded data.
		assertEquals(2, info.infoAdapter.getCount());
	}

	/**
	 * Adds n type "0" notices to community 1, with ids "10" + i and titles "旧通知" + i. For n = 10
	 * the ids run from "100" to "109".
	 */
	static void addNotices(org.json.JSONArray table, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			table.put(new JSONObject().put("id", "10" + i).put("community_id", "1").put("type", "0").put("notice_title", "旧通知" + i)
					.put("introduction", "旧通知内容").put("notice_publish_time", "2015-01-0" + i + " 08:00"));
		}
	}

	@Test
	public void noticesPageByTenPerType() throws Exception {
		// Ten added notices plus the seeded type "0" ones make 13. The first page shows 10, and
		// the footer fetches the remaining 3.
		addNotices(server.store.table("notices"), 10);
		InformationActivity info = notices(startLoggedIn("13800000001", "123456"));
		assertEquals(10, info.infoAdapter.getCount());
		ListView list = info.noticeList;
		// The last adapter position is the footer. HeaderViewListAdapter returns the footer view
		// itself, so this reference is the live footer that gets clicked and whose enabled state
		// is checked.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> info.infoAdapter.getCount() == 13);
		// Once the last page has loaded, the footer is disabled so it cannot load again.
		assertFalse(footer.isEnabled());
		ViewGroup tabs = (ViewGroup) info.findViewById(R.id.tabs);
		tabs.getChildAt(1).performClick();
		waitFor(() -> info.infoAdapter.getCount() == 2);
		tabs.getChildAt(0).performClick();
		// Going back to tab 0 reloads it from page one (10 rows) and enables the footer again, so
		// paging state does not carry over between tabs.
		waitFor(() -> info.infoAdapter.getCount() == 10);
		assertTrue(footer.isEnabled());
	}

	@Test
	public void readAndCollectANotice() throws Exception {
		InformationActivity info = notices(startLoggedIn("13800000001", "123456"));
		// Row 1 is the second notice, id "2"; that id is the thing_id checked in collects below.
		InformationDetailsActivity d = tapRow(info, info.noticeList, 1, InformationDetailsActivity.class);
		assertEquals("电梯年检", text(d, R.id.info_title));
		assertEquals("发布日期:[2015-03-03 14:00]", text(d, R.id.info_time));
		// The body is loaded into the WebView with loadDataWithBaseURL. The shadow records the
		// last such call, and that record stays null until the content has arrived.
		waitFor(() -> shadowOf((android.webkit.WebView) d.findViewById(R.id.details_content)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((android.webkit.WebView) d.findViewById(R.id.details_content)).getLastLoadDataWithBaseURL().data.contains("暂停使用半天"));
		View collect = d.findViewById(R.id.btn_collect);
		// The button's selected state means collected. Each click toggles it and adds or removes
		// the COLLECT_NOTICE row for member 10001 and notice 2.
		assertFalse(collect.isSelected());
		collect.performClick();
		waitFor(() -> collect.isSelected());
		assertTrue(collect("10001", "COLLECT_NOTICE", "2") != null);
		collect.performClick();
		waitFor(() -> !collect.isSelected());
		assertNull(collect("10001", "COLLECT_NOTICE", "2"));
		d.findViewById(R.id.btn_back_layout).performClick();
		// The back layout finishes the detail screen.
		assertTrue(d.isFinishing());
	}

	@Test
	public void homeNoticeLinkOpensTheNotice() throws Exception {
		// Notice 1 is collected beforehand, so its detail screen should open with the collect
		// button already selected.
		server.store.table("collects").put(new JSONObject().put("member_no", "10001").put("module", "COLLECT_NOTICE").put("thing_id", "1"));
		MainActivity main = home(startLoggedIn("13800000001", "123456"));
		TextView notice = (TextView) main.findViewById(R.id.home_activity_notice);
		((android.text.Spanned) notice.getText()).getSpans(0, notice.length(), InformationLinkSpan.class)[0].onClick(notice);
		InformationDetailsActivity d = next(main, InformationDetailsActivity.class);
		assertEquals("停水通知", text(d, R.id.info_title));
		waitFor(() -> d.findViewById(R.id.btn_collect).isSelected());
		// A notice deleted meanwhile gives the server's message.
		server.store.remove("notices", server.store.first("notices", "id", "1"));
		((android.text.Spanned) notice.getText()).getSpans(0, notice.length(), InformationLinkSpan.class)[0].onClick(notice);
		// The detail screen still opens for a deleted notice; the failure only shows as the toast.
		next(main, InformationDetailsActivity.class);
		waitForToast("公告不存在或已删除");
	}

	@Test
	public void guestCannotCollect() throws Exception {
		// WelcomeActivity leads to LoginActivity, and skipButton enters the app as a guest without
		// logging in.
		LoginActivity login = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
		InformationActivity info = notices(click(login, R.id.skipButton, MainActivity.class));
		InformationDetailsActivity d = tapRow(info, info.noticeList, 0, InformationDetailsActivity.class);
		d.findViewById(R.id.btn_collect).performClick();
		waitForToast("您还未登录无法收藏！");
		// The guest's community is the one the home page names.
		assertEquals("1", HuiWanJiaApplication.getStringPref("com_id"));
	}

	@Test
	public void collectedNoticesByTypeAndRemove() throws Exception {
		// Nine old notices (ids 100 to 108) are added, then notices 1, 3, 4 and those nine are all
		// collected by member 10001.
		addNotices(server.store.table("notices"), 9);
		for (String id : new String[] { "1", "3", "4", "100", "101", "102", "103", "104", "105", "106", "107", "108" }) {
			server.store.table("collects").put(new JSONObject().put("member_no", "10001").put("module", "COLLECT_NOTICE").put("thing_id", id));
		}
		MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_favorite) != null);
		MyCollectedActivity mine = click(main, R.id.me_fragment_favorite, MyCollectedActivity.class);
		ListView modules = (ListView) mine.findViewById(R.id.list_my_collected_list);
		waitFor(() -> modules.getCount() > 0);
		int row = 0;
		// The module row is found by its text, not by a fixed position.
		while (!screenText(modules.getAdapter().getView(row, null, modules)).contains("公告资讯")) {
			row++;
		}
		NoticeActivity notices = tapRow(mine, modules, row, NoticeActivity.class);
		// The first tab should fill a single page of 10 collected notices.
		waitFor(() -> notices.adapter.getCount() == 10);
		assertTrue(screen(notices).contains("旧通知8"));
		((ViewGroup) notices.findViewById(R.id.tabs)).getChildAt(1).performClick();
		waitFor(() -> screen(notices).contains("社区元宵灯会"));
		assertEquals(1, notices.adapter.getCount());
		ListView list = (ListView) notices.findViewById(R.id.lv_swipe_list);
		InformationDetailsActivity d = tapRow(notices, list, 0, InformationDetailsActivity.class);
		assertEquals("社区元宵灯会", text(d, R.id.info_title));
		// The row's agree_button removes the collection. Only notice 4's collects row goes; notice
		// 1 stays collected.
		list.getAdapter().getView(0, null, list).findViewById(R.id.agree_button).performClick();
		waitFor(() -> notices.adapter.getCount() == 0);
		assertNull(collect("10001", "COLLECT_NOTICE", "4"));
		assertTrue(collect("10001", "COLLECT_NOTICE", "1") != null);
	}
}
