/*
 * Drives the Me tab's people screens end to end: phone-book friends, number look-up, inviting a
 * tenant, another member's masked profile, people nearby and the member's own posts. Each test
 * reaches its screen by clicking from the Me tab. It then waits for the asynchronous lists to
 * fill, acts on a row and checks both the screen text and the rows written to the test server's
 * store. The phone book comes from a stub contacts provider filled through a static array before
 * it is registered. Location comes from two system properties that are cleared after every test.
 */
package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.me.service.AddFamilyMemberActivity;
import com.sydatro.hwj_1.activity.me.service.FamilyMemberActivity;
import com.sydatro.hwj_1.activity.me.service.MemberManageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Phone-book friends, look-up by number, inviting, another member, people nearby, my posts. */
public class MePeopleTest extends MeBase {

	/** The device's phone book. */
	public static class Contacts extends ContentProvider {
		/**
		 * Numbers the stub returns, one cursor row each; a test must set this before registering
		 * the provider, and it is static, so a value set by one test stays for later ones. The
		 * default empty array yields a cursor with no rows.
		 */
		static String[] numbers = {};

		/**
		 * Every row pairs the same fixed name with a number, so the cursor works only for a
		 * two-column projection; MatrixCursor.addRow rejects an array whose length differs from
		 * the column count.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (String n : numbers) {
				c.addRow(new Object[] { "某人", n });
			}
			return c;
		}

		/**
		 * Only query is exercised; the other provider methods are inert.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * The nearby test sets these properties to fake a location fix; clearing them after each test
	 * keeps that fix from reaching other tests, which is what noFixShowsNobodyNearby relies on.
	 */
	@After
	public void noFix() {
		System.clearProperty("hwj.location.lat");
		System.clearProperty("hwj.location.lng");
	}

	/**
	 * Builds the adapter's view for position i with no recycled view and flattens its text, so
	 * rows can be checked whether or not they are laid out on screen.
	 */
	private static String row(ListView list, int i) {
		return screenText(list.getAdapter().getView(i, null, list));
	}

	/** Me tab, look up a number: the result list once its one row has come. */
	private ListView lookUp(String mobile) throws Exception {
		MeLookNumActivity look = click(meTab(), R.id.me_fragment_feedback, MeLookNumActivity.class);
		((EditText) look.findViewById(R.id.et_me_looking_input)).setText("2" + mobile.substring(1));
		// The number typed just above has its leading digit replaced by 2, e.g. 13800000002
		// becomes 23800000002, and that entry must be rejected with the format toast before the
		// real number is searched.
		look.findViewById(R.id.button_me_looking_input_search).performClick();
		waitForToast("手机号码格式不对");
		((EditText) look.findViewById(R.id.et_me_looking_input)).setText(mobile);
		result = click(look, R.id.button_me_looking_input_search, MeLookResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.lv_me_looking_result_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		return list;
	}

	/**
	 * Set by lookUp to the result screen it opened, so a test can start further screens from it;
	 * it holds nothing before lookUp runs.
	 */
	private MeLookResultActivity result;

	/**
	 * Five contact entries give four rows: the repeated 13900000000 is shown once, and the spaced
	 * and +86 forms are expected to match members 13800000003 and 13800000002. The attention row
	 * added first makes 李四 show as already followed, while the unknown number gets an invite
	 * action.
	 */
	@Test
	public void phoneBookFriendsAreComparedAndFollowed() throws Exception {
		Contacts.numbers = new String[] { "13900000000", "+86 138 0000 0003", "13800000001", "138 0000 0002", "13900000000" };
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		row("attentions", "member_no", "10001", "other_member_no", "10002");
		final MeBookPhoneActivity book = click(meTab(), R.id.me_fragment_share_app, MeBookPhoneActivity.class);
		final ListView list = (ListView) book.findViewById(R.id.lv_activity_me_book_phone_contact_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertTrue(row(list, 0), row(list, 0).contains("李四\n13800000002\n已关注"));
		assertTrue(row(list, 1), row(list, 1).contains("王五\n13800000003\n关注"));
		assertTrue(row(list, 3), row(list, 3).contains("13900000000\n邀请"));
		// Following 王五 from the list must flip the row to followed and store the attention
		// 10001→10003.
		clickInRow(list, 1, R.id.adapter_focus_invite_container);
		waitFor(() -> row(list, 1).contains("已关注"));
		assertNotNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10003"));
		// Inviting a non-member starts an SMS intent addressed to that number.
		clickInRow(list, 3, R.id.adapter_focus_invite_container);
		Intent sms = started(book, null);
		assertEquals("smsto:13900000000", sms.getDataString());
		((EditText) book.findViewById(R.id.et_me_book_phone_search_input)).setText("13800000003");
		book.findViewById(R.id.tv_me_book_phone_search_button).performClick();
		assertEquals(1, list.getAdapter().getCount());
		((EditText) book.findViewById(R.id.et_me_book_phone_search_input)).setText("13700000000");
		book.findViewById(R.id.tv_me_book_phone_search_button).performClick();
		assertEquals(View.VISIBLE, book.findViewById(R.id.layout_me_book_phone_empty).getVisibility());
		book.findViewById(R.id.iv_me_book_phone_clear_input_button).performClick();
		assertEquals(4, list.getAdapter().getCount());
	}

	/**
	 * Looking up 李四 shows a follow action; tapping it stores the attention and the row turns to
	 * followed.
	 */
	@Test
	public void numberIsLookedUpAndFollowed() throws Exception {
		ListView list = lookUp("13800000002");
		assertTrue(row(list, 0), row(list, 0).contains("李四\n13800000002\n关注"));
		clickInRow(list, 0, R.id.adapter_focus_invite_container);
		waitForToast("关注成功");
		assertTrue(row(list, 0).contains("已关注"));
		assertNotNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10002"));
	}

	/**
	 * Adds member 赵六 (10004) in community 1, then goes through the service tab, member management,
	 * the family screen and the add-member form, whose submit opens the look-up result for that
	 * number.
	 */
	@Test
	public void tenantIsInvitedByNumber() throws Exception {
		row("members", "member_no", "10004", "mobile", "13800000004", "member_name", "赵六", "community_id", "1");
		MainActivity main = meTab();
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.shortcut_function_layout_3) != null);
		MemberManageActivity manage = click(main, R.id.shortcut_function_layout_3, MemberManageActivity.class);
		FamilyMemberActivity family = click(manage, R.id.rl_familymember2, FamilyMemberActivity.class);
		AddFamilyMemberActivity add = click(family, R.id.rl_7, AddFamilyMemberActivity.class);
		((EditText) add.findViewById(R.id.edit_family_phone)).setText("13800000004");
		final MeLookResultActivity result = click(add, R.id.btn_submit, MeLookResultActivity.class);
		final ListView list = (ListView) result.findViewById(R.id.lv_me_looking_result_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertTrue(row(list, 0), row(list, 0).contains("赵六\n13800000004\n邀请"));
		// Inviting from the result must store an invite from householder 10001 to 10004 with
		// relation "1".
		clickInRow(list, 0, R.id.adapter_focus_invite_container);
		waitFor(() -> row(list, 0).contains("已邀请"));
		JSONObject invite = server.store.first("invites", "householder_no", "10001", "bind_member_no", "10004");
		assertEquals("1", invite.optString("relation"));
	}

	/**
	 * Opening 李四's profile from the look-up row shows the mobile with its middle digits starred
	 * and the name masked as 李**, along with gender and age.
	 */
	@Test
	public void anotherMemberIsShownMasked() throws Exception {
		ListView list = lookUp("13800000002");
		clickInRow(list, 0, R.id.adapter_focus_invite_item_container);
		final TainformationActivity other = next(result, TainformationActivity.class);
		waitFor(() -> screen(other).contains("138****0002"));
		String s = screen(other);
		assertTrue(s, s.contains("李四\n") && s.contains("李**") && s.contains("女") && s.contains("28"));
	}

	@Test
	public void peopleNearbyAreListedAndFollowed() throws Exception {
		// These properties supply the fake location fix for the nearby search.
		System.setProperty("hwj.location.lat", "39.9200");
		System.setProperty("hwj.location.lng", "116.4500");
		final MePeopleNearActivity near = click(meTab(), R.id.me_fragment_address, MePeopleNearActivity.class);
		final ListView list = near.nearPeopleList;
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The pattern wants a three-digit distance in metres starting with 1, so 李四 must be
		// between 100 and 199 m from the fix.
		assertTrue(row(list, 0), row(list, 0).matches("(?s)李四\n1\\d\\dm\n28岁\n关注\n"));
		clickInRow(list, 0, R.id.follow_button);
		waitFor(() -> row(list, 0).contains("已关注"));
		assertNotNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10002"));
		// Tapping the row itself opens the profile screen with the member number 10002 as
		// otherMemberId.
		list.performItemClick(null, 0, 0);
		assertEquals("10002", started(near, TainformationActivity.class).getStringExtra("otherMemberId"));
	}

	/**
	 * With both location properties cleared, the nearby screen shows its empty layout and holds no
	 * people.
	 */
	@Test
	public void noFixShowsNobodyNearby() throws Exception {
		MePeopleNearActivity near = click(meTab(), R.id.me_fragment_address, MePeopleNearActivity.class);
		waitFor(() -> near.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(0, near.peopleList.size());
	}

	/**
	 * Eleven posts (ids 100 to 110) are added so that the first page of ten leaves one more to
	 * load.
	 */
	@Test
	public void myPostsAreListedAndOpened() throws Exception {
		for (int i = 0; i < 11; i++) {
			row("posts", "id", String.valueOf(100 + i), "community_id", "1", "member_no", "10001", "post_type_id", "1",
					"theme", "帖子" + i, "pubtime", "2015-04-01 10:00");
		}
		final MePublishActivity mine = click(meTab(), R.id.me_fragment_order, MePublishActivity.class);
		waitFor(() -> mine.postList.size() == 10);
		// After the first page currentPage already points at the next page to fetch.
		assertEquals(2, mine.currentPage);
		mine.postListView.startLoadMore();
		// Loading more must bring the list up to every post of 10001 in the store, including any
		// that were there before the eleven added here.
		int all = server.store.find("posts", "member_no", "10001").size();
		waitFor(() -> mine.postList.size() == all);
		// Position 1 is expected to open the post with id 110, the last one added.
		mine.postListView.performItemClick(null, 1, 0);
		assertEquals("110", started(mine, CircleDetailsActivity.class).getStringExtra("id"));
	}

	/**
	 * Removes every post of 10002 and logs in as that member; the list view is then hidden and the
	 * empty layout shown.
	 */
	@Test
	public void noPostsShowTheEmptyView() throws Exception {
		for (JSONObject p : server.store.find("posts", "member_no", "10002")) {
			server.store.remove("posts", p);
		}
		final MePublishActivity mine = click(meTab("13800000002", "654321"), R.id.me_fragment_order, MePublishActivity.class);
		waitFor(() -> mine.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, mine.postListView.getVisibility());
	}
}
