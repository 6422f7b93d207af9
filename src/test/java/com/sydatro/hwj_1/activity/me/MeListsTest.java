/*
 * Robolectric tests of the list screens reached from the me tab: blacklist, collections, my
 * communities, fans and follows. Each test seeds rows with row() and opens a screen. It then waits
 * for the list to fill, clicks rows or buttons inside rows, and checks the intent that was started
 * and the rows left in server.store. Two counting helpers differ: waitRows compares the raw
 * adapter count, while items subtracts header and footer views, which matters for MyListView lists
 * that page.
 */
package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.circle.CircleDataHeActivity;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.home.HomeCommunitySurroundListInfoActivity;
import com.sydatro.hwj_1.activity.me.blacklist.BlacklistActivity;
import com.sydatro.hwj_1.activity.me.collect.CollectContextActivity;
import com.sydatro.hwj_1.activity.me.collect.MyCollectedActivity;
import com.sydatro.hwj_1.activity.me.district.DistrictContextActivity;
import com.sydatro.hwj_1.activity.me.district.MyDistrictActivity;
import com.sydatro.hwj_1.activity.me.fans.MyAttentionActivity;
import com.sydatro.hwj_1.activity.me.fans.MyFansActivity;
import com.sydatro.hwj_1.model.PersonInfo;
import com.sydatro.hwj_1.view.utils.MyListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Blacklist, collections, my communities, fans and follows, reached from the me tab. */
public class MeListsTest extends MeBase {

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static String rowText(ListView list, int i) {
		return screenText(list.getAdapter().getView(i, null, list));
	}

	private static int items(ListView list) {
		// getCount includes header and footer views. With one header, one footer and 10 data rows
		// it returns 12, so items gives 10. A list with no adapter yet counts 0, so waits can
		// start before loading.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static void waitRows(ListView list, int n) throws Exception {
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	private void collectPosts(int n) throws Exception {
		// Removing the whole collects table first leaves only these n posts collected. Post i gets
		// id 200 + i and theme "收藏" + i.
		server.store.tables.remove("collects");
		for (int i = 0; i < n; i++) {
			row("posts", "id", String.valueOf(200 + i), "community_id", "1", "member_no", "10002", "post_type_id", "1",
					"theme", "收藏" + i, "pubtime", "2015-04-02 10:00");
			row("collects", "member_no", "10001", "module", "COLLECT_POST", "thing_id", String.valueOf(200 + i));
		}
	}

	@Test
	public void blacklistShowsMembersAndOpensOne() throws Exception {
		row("blacklists", "member_no", "10001", "black_member_no", "10002");
		BlacklistActivity black = click(meTab(), R.id.me_fragment_exit, BlacklistActivity.class);
		ListView list = list(black, R.id.refresh_listview);
		waitRows(list, 1);
		assertTrue(rowText(list, 0), rowText(list, 0).contains("李四"));
		shadowOf(list).performItemClick(0);
		// started checks that TainformationActivity was started and returns its intent, which
		// carries the blacklisted member in "otherMemberId".
		assertEquals("10002", started(black, TainformationActivity.class).getStringExtra("otherMemberId"));
	}

	@Test
	public void blacklistedMemberIsRemoved() throws Exception {
		row("blacklists", "member_no", "10001", "black_member_no", "10002");
		BlacklistActivity black = click(meTab(), R.id.me_fragment_exit, BlacklistActivity.class);
		ListView list = list(black, R.id.refresh_listview);
		waitRows(list, 1);
		clickInRow(list, 0, R.id.action_button);
		waitForToast("删除成功");
		// With the only entry removed, the empty text is shown and member 10001 has no blacklists
		// row left.
		assertEquals(View.VISIBLE, black.findViewById(R.id.blacklist_empty_text).getVisibility());
		assertNull(server.store.first("blacklists", "member_no", "10001"));
	}

	@Test
	public void collectionsArePagedOpenedAndRemoved() throws Exception {
		// Eleven collected posts plus one collected shop give two module rows, posts first.
		collectPosts(11);
		row("collects", "member_no", "10001", "module", "COLLECT_COMMUNITY_CIRCUM_INFO", "thing_id", "1");
		MyCollectedActivity kinds = click(meTab(), R.id.me_fragment_favorite, MyCollectedActivity.class);
		ListView modules = list(kinds, R.id.list_my_collected_list);
		waitRows(modules, 2);
		assertEquals("圈子\n", rowText(modules, 0));
		assertEquals("社区周边\n", rowText(modules, 1));
		shadowOf(modules).performItemClick(0);
		CollectContextActivity posts = next(kinds, CollectContextActivity.class);
		ListView list = list(posts, R.id.list_collect_context_list);
		waitRows(list, 10);
		// Row 0 is "收藏10", post 210, the last one collected, so it comes first on the list.
		assertTrue(rowText(list, 0), rowText(list, 0).contains("收藏10"));
		list.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Selecting the last row and idling the main looper settles the scroll. The list's own
		// scroll listener, read from the mOnScrollListener field, is then called with
		// SCROLL_STATE_IDLE to load the next page, taking the list from 10 rows to 11.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitRows(list, 11);
		shadowOf(list).performItemClick(10);
		// Row 10 is the last post loaded, post 200.
		assertEquals("200", started(posts, CircleDetailsActivity.class).getStringExtra("id"));
		// The des button on row 0 removes post 210 from the collection, and the list shrinks back
		// to 10 rows.
		clickInRow(list, 0, R.id.des);
		waitRows(list, 10);
		assertNull(server.store.first("collects", "member_no", "10001", "thing_id", "210"));
	}

	@Test
	public void lastUncollectedItemClosesTheCategory() throws Exception {
		collectPosts(1);
		MyCollectedActivity kinds = click(meTab(), R.id.me_fragment_favorite, MyCollectedActivity.class);
		ListView modules = list(kinds, R.id.list_my_collected_list);
		waitRows(modules, 1);
		shadowOf(modules).performItemClick(0);
		CollectContextActivity posts = next(kinds, CollectContextActivity.class);
		ListView list = list(posts, R.id.list_collect_context_list);
		waitRows(list, 1);
		clickInRow(list, 0, R.id.des);
		// Removing the only item finishes the screen. Once its result is handed back, the category
		// list shows its empty view.
		waitFor(posts::isFinishing);
		giveBack(kinds, posts);
		waitFor(() -> kinds.findViewById(R.id.text_my_collected_empty_view).getVisibility() == View.VISIBLE);
	}

	@Test
	public void collectedShopIsCalled() throws Exception {
		server.store.tables.remove("collects");
		row("collects", "member_no", "10001", "module", "COLLECT_COMMUNITY_CIRCUM_INFO", "thing_id", "1");
		MyCollectedActivity kinds = click(meTab(), R.id.me_fragment_favorite, MyCollectedActivity.class);
		ListView modules = list(kinds, R.id.list_my_collected_list);
		waitRows(modules, 1);
		shadowOf(modules).performItemClick(0);
		CollectContextActivity shops = next(kinds, CollectContextActivity.class);
		ListView list = list(shops, R.id.list_collect_context_list);
		waitRows(list, 1);
		assertTrue(rowText(list, 0), rowText(list, 0).contains("老街饺子馆"));
		clickInRow(list, 0, R.id.list_item_ln);
		// The phone part of the row opens a popup, and its message_text starts an ACTION_CALL to
		// the shop's number.
		popupClick(R.id.message_text);
		Intent call = started(shops, null);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010-81230001", call.getDataString());
		// Only the phone part calls: the rest of the row opens the shop.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(screenText(row.findViewById(R.id.list_item_ln)).startsWith("010-81230001"));
		// company is not inside list_item_ln, so a click on the company name goes to the row and
		// not to the call.
		assertNull(row.findViewById(R.id.list_item_ln).findViewById(R.id.company));
		shadowOf(list).performItemClick(0);
		assertEquals("1", started(shops, HomeCommunitySurroundListInfoActivity.class).getStringExtra("id"));
	}

	@Test
	public void myCommunitiesOpenTheCertifiedOne() throws Exception {
		startLoggedIn("13800000001", "123456");
		// Opened directly once logged in; the list shows the member's two communities.
		MyDistrictActivity mine = Robolectric.buildActivity(MyDistrictActivity.class).setup().get();
		ListView list = list(mine, R.id.listview);
		waitRows(list, 2);
		assertTrue(rowText(list, 0), rowText(list, 0).contains("阳光花园"));
		assertTrue(rowText(list, 1), rowText(list, 1).contains("幸福家园"));
		shadowOf(list).performItemClick(1);
		// The second community is not certified, so tapping it only gives a toast and opens
		// nothing.
		waitForToast("该小区未认证，无法查看认证信息");
		shadowOf(list).performItemClick(0);
		DistrictContextActivity one = next(mine, DistrictContextActivity.class);
		assertEquals("阳光花园", text(one, R.id.name_text));
		assertEquals("1号楼1单元101", text(one, R.id.address_text));
	}

	@Test
	public void fansArePagedFollowedBackAndOpened() throws Exception {
		for (int i = 0; i < 10; i++) {
			// Members 20000 to 20009 follow 10001. Ten fit on the first page, and startLoadMore
			// brings one more, 11 in all.
			row("attentions", "member_no", "2000" + i, "other_member_no", "10001");
		}
		MyFansActivity fans = click(meTab(), R.id.me_fragment_clear_cache, MyFansActivity.class);
		MyListView list = (MyListView) list(fans, R.id.concern_listview);
		waitFor(() -> items(list) == 10);
		list.startLoadMore();
		waitFor(() -> items(list) == 11);
		// Converts the last data row to an adapter position by adding the header count.
		int li = items(list) - 1 + list.getHeaderViewsCount();
		assertTrue(rowText(list, li), rowText(list, li).contains("李四\n女\n北京\n28\n关注"));
		clickInRow(list, li, R.id.follow_action);
		// Following back flips the row to "已关注" and adds an attentions row from 10001 to 10002.
		waitFor(() -> rowText(list, li).contains("已关注"));
		assertNotNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10002"));
		shadowOf(list).performItemClick(li);
		assertEquals("10002", started(fans, CircleDataHeActivity.class).getStringExtra("id"));
	}

	@Test
	public void followsAreListedOpenedAndUnfollowed() throws Exception {
		// The follow added last shows first, so the first row is 10002 and the next one is 10003.
		row("attentions", "member_no", "10001", "other_member_no", "10003");
		row("attentions", "member_no", "10001", "other_member_no", "10002");
		MyAttentionActivity follows = click(meTab(), R.id.me_fragment_about, MyAttentionActivity.class);
		MyListView list = (MyListView) list(follows, R.id.concern_listview);
		waitFor(() -> items(list) == 2);
		int first = list.getHeaderViewsCount();
		assertTrue(rowText(list, first), rowText(list, first).contains("李四"));
		shadowOf(list).performItemClick(first + 1);
		assertEquals("10003", started(follows, CircleDataHeActivity.class).getStringExtra("id"));
		// info_detail on the first row unfollows 10002, leaving only 10003's row.
		clickInRow(list, first, R.id.info_detail);
		waitFor(() -> items(list) == 1);
		assertNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10002"));
		assertTrue(rowText(list, first).contains("王五"));
	}

	@Test
	public void unfollowingOnAFullPageBringsUpTheNextFollow() throws Exception {
		// Eleven follows fill one page of 10 and leave one more. Every name shown on the first
		// page is taken out of onPageTwo, leaving only follows not yet loaded.
		List<String> onPageTwo = new ArrayList<>();
		for (int i = 0; i < 11; i++) {
			onPageTwo.add("2000" + i);
			row("members", "member_no", "2000" + i, "member_name", "邻居" + i);
			row("attentions", "member_no", "10001", "other_member_no", "2000" + i);
		}
		MyAttentionActivity follows = click(meTab(), R.id.me_fragment_about, MyAttentionActivity.class);
		MyListView list = (MyListView) list(follows, R.id.concern_listview);
		waitFor(() -> items(list) == 10);
		List<?> shown = ReflectionHelpers.getField(follows, "items");
		for (Object person : shown) {
			onPageTwo.remove(((PersonInfo) person).getName());
		}
		clickInRow(list, list.getHeaderViewsCount(), R.id.info_detail);
		// After an unfollow on a full page, the screen is expected to bring the next follow into
		// its items list.
		waitFor(() -> ((List<?>) ReflectionHelpers.getField(follows, "items")).stream()
				.anyMatch(person -> onPageTwo.get(0).equals(((PersonInfo) person).getName())));
	}

	@Test
	public void emptyListsShowTheirEmptyViews() throws Exception {
		MainActivity main = meTab("13800000002", "654321");
		// Removes the first attentions row so that, as the asserts expect, member 10002's fan and
		// follow lists come back empty.
		server.store.table("attentions").remove(0);
		BlacklistActivity black = click(main, R.id.me_fragment_exit, BlacklistActivity.class);
		waitFor(() -> black.findViewById(R.id.blacklist_empty_text).getVisibility() == View.VISIBLE);
		MyCollectedActivity kinds = click(main, R.id.me_fragment_favorite, MyCollectedActivity.class);
		waitFor(() -> kinds.findViewById(R.id.text_my_collected_empty_view).getVisibility() == View.VISIBLE);
		MyFansActivity fans = click(main, R.id.me_fragment_clear_cache, MyFansActivity.class);
		waitFor(() -> fans.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
		MyAttentionActivity follows = click(main, R.id.me_fragment_about, MyAttentionActivity.class);
		waitFor(() -> follows.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
	}
}
