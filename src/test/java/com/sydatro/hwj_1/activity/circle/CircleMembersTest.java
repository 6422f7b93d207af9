/*
 * Tests another member's page in the circle screens and what can be done from it: following,
 * blacklisting, messaging, viewing their info, and their followed and fans lists. authorOf logs
 * in, opens a post of a circle type by its theme using helpers from the posts tests, and taps the
 * author's avatar. page waits until the name field is filled, and more opens the page's more popup
 * and taps one of its rows. Some tests first add rows to the store's attentions or blacklists
 * tables to set up who follows or blocks whom.
 */
package com.sydatro.hwj_1.activity.circle;

import static com.sydatro.hwj_1.activity.circle.CirclePostsTest.openPost;
import static com.sydatro.hwj_1.activity.circle.CirclePostsTest.openType;
import static com.sydatro.hwj_1.activity.circle.CirclePostsTest.screen;
import static com.sydatro.hwj_1.activity.circle.CirclePostsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.ChatActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.me.TainformationActivity;
import com.sydatro.hwj_1.model.ArticleList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Another member's page, follow, blacklist, message, their fans/followed lists, the focus list. */
public class CircleMembersTest extends AppTest {

	/** Logs in, opens the post with this theme and taps its author's avatar. */
	CircleDataHeActivity authorOf(String mobile, String password, String type, String theme) throws Exception {
		MainActivity main = startLoggedIn(mobile, password);
		CircleDetailsActivity d = openPost(openType(main, type), theme);
		return page(click(d, R.id.head_image, CircleDataHeActivity.class));
	}

	static CircleDataHeActivity page(final CircleDataHeActivity h) throws Exception {
		// The name field stays empty until the profile request has answered, so a filled name
		// marks the page as loaded.
		waitFor(() -> !text(h, R.id.name_textview).isEmpty());
		return h;
	}

	/** The "more" popup's row with this id. */
	static void more(CircleDataHeActivity h, int row) {
		h.findViewById(R.id.more_layout).performClick();
		// The popup is reached through the activity's moreMenuDialog field, since it is not part
		// of the activity's window.
		h.moreMenuDialog.getContentView().findViewById(row).performClick();
	}

	@Test
	public void memberPageShowsProfileAndPosts() throws Exception {
		final CircleDataHeActivity h = authorOf("13800000002", "654321", "二手市场", "九成新婴儿车转让");
		assertEquals("10001", h.memberId);
		String shown = screen(h);
		// The profile reads as one block: name, gender, age, city and follow state, then each
		// count followed by its label, giving 2 posts, 0 followed and 1 fan.
		assertTrue(shown, shown.contains("张三\n男\n32\n北京\n已关注\n2\n帖子\n0\n关注\n1\n粉丝"));
		assertEquals(View.VISIBLE, h.findViewById(R.id.signature_textview).getVisibility());
		assertTrue(shown.contains("捡到一只小白狗"));
		assertEquals(2, h.postList.size());
		assertEquals("九成新婴儿车转让", ((ArticleList) h.postList.get(1)).getId());
		ListView posts = (ListView) h.findViewById(R.id.post_listview);
		// The click passes no view, only position 1 and the adapter's id for it. That row is post
		// 3.
		posts.performItemClick(null, 1, posts.getItemIdAtPosition(1));
		CircleDetailsActivity d = next(h, CircleDetailsActivity.class);
		assertEquals("3", d.postId);
		waitFor(() -> text(d, R.id.thme_name).equals("捡到一只小白狗"));
	}

	@Test
	public void followFromACommentersPage() throws Exception {
		MainActivity main = startLoggedIn("13800000001", "123456");
		CircleDetailsActivity d = openPost(openType(main, "二手市场"), "九成新婴儿车转让");
		d.findViewById(R.id.head_image).performClick();
		assertNull(shadowOf(d).getNextStartedActivity()); // one's own avatar opens nothing
		// The first child of the comment layout is the first comment. Its avatar opens the
		// commenter's page.
		View commenter = ((android.view.ViewGroup) d.findViewById(R.id.comment_list_layout)).getChildAt(0);
		commenter.findViewById(R.id.head_pic).performClick();
		final CircleDataHeActivity h = page(next(d, CircleDataHeActivity.class));
		assertEquals("关注", text(h, R.id.follow_textview2));
		// This field starts at 0 and reads 1 once the follow is stored, so it tracks the member's
		// fans.
		assertEquals("0", text(h, R.id.black_count));
		h.findViewById(R.id.left_layout).performClick();
		waitForToast("关注成功");
		assertNotNull(server.store.first("attentions", "member_no", "10001", "other_member_no", "10002"));
		waitFor(() -> text(h, R.id.black_count).equals("1"));
		assertEquals("已关注", text(h, R.id.follow_textview2));
	}

	@Test
	public void blacklistAfterConfirmingAndOnlyOnce() throws Exception {
		final CircleDataHeActivity h = authorOf("13800000002", "654321", "二手市场", "九成新婴儿车转让");
		// The third row only blacklists after the tip dialog's confirm button is pressed.
		more(h, R.id.statistics_third_relative);
		assertTrue(h.blacklistTipDialog.isShowing());
		assertTrue(screenText(h.blacklistTipDialog.getContentView()).contains("拉入黑名单之后,均不能收到他/她发给您的任何消息"));
		h.blacklistTipDialog.getContentView().findViewById(R.id.confirm_button).performClick();
		waitForToast("拉黑成功");
		// The viewer, 10002, is stored as member_no, and the page's member, 10001, as
		// black_member_no.
		assertNotNull(server.store.first("blacklists", "member_no", "10002", "black_member_no", "10001"));
		// A second attempt is refused locally, and messaging through the first row is refused with
		// no chat started.
		more(h, R.id.statistics_third_relative);
		assertTrue(ShadowToast.showedToast("已是黑名单用户，无需再次拉黑！"));
		more(h, R.id.statistics_first_relative);
		assertTrue(ShadowToast.showedToast("该用户是您的黑名单用户，无法发送私信！"));
		assertNull(shadowOf(h).getNextStartedActivity());
	}

	@Test
	public void messageOrInfoFromTheMorePopup() throws Exception {
		CircleDataHeActivity h = authorOf("13800000001", "123456", "邻里互助", "周末有人一起拼车去机场吗");
		// The first row starts the chat with the receiver's number, message type "1" and the
		// receiver's name as extras.
		more(h, R.id.statistics_first_relative);
		Intent chat = shadowOf(h).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("receiver"));
		assertEquals("1", chat.getStringExtra("msg_type"));
		assertEquals("李四", chat.getStringExtra("member_name"));
		more(h, R.id.statistics_second_relative);
		Intent info = shadowOf(h).getNextStartedActivity();
		assertEquals(TainformationActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("10002", info.getStringExtra("otherMemberId"));
	}

	@Test
	public void noMessageToSomeoneWhoBlockedMe() throws Exception {
		// A stored row saying that 10002 has blacklisted 10001, so 10001 cannot message 10002.
		server.store.table("blacklists").put(new JSONObject().put("member_no", "10002").put("black_member_no", "10001"));
		CircleDataHeActivity h = authorOf("13800000001", "123456", "邻里互助", "周末有人一起拼车去机场吗");
		more(h, R.id.statistics_first_relative);
		assertTrue(ShadowToast.showedToast("该用户已把您拉黑，无法发送私信！"));
		assertNull(shadowOf(h).getNextStartedActivity());
	}

	@Test
	public void followedAndFansListsAndFollowFromThem() throws Exception {
		// Adds a follower, 10003, so that 10002's fans list has a row to follow back from.
		server.store.table("attentions").put(new JSONObject().put("member_no", "10003").put("other_member_no", "10002"));
		CircleDataHeActivity h = authorOf("13800000001", "123456", "邻里互助", "周末有人一起拼车去机场吗");
		final CircleFansActivity followed = click(h, R.id.title_layout, CircleFansActivity.class);
		waitFor(() -> followed.fansList.size() == 1);
		assertEquals("关注", text(followed, R.id.circle_name));
		// Rows are read past any header views, so the first data row is at the header count.
		View mine = followed.listView.getAdapter().getView(followed.listView.getHeaderViewsCount(), null, followed.listView);
		assertTrue(screenText(mine).startsWith("张三\n男\n"));
		assertEquals(View.GONE, mine.findViewById(R.id.follow_action).getVisibility()); // one's own row

		final CircleFansActivity fans = click(h, R.id.message_layout, CircleFansActivity.class);
		waitFor(() -> fans.fansList.size() == 1);
		assertEquals("粉丝", text(fans, R.id.circle_name));
		View row = fans.listView.getAdapter().getView(fans.listView.getHeaderViewsCount(), null, fans.listView);
		assertTrue(screenText(row).startsWith("王五\n"));
		// The fans row ends with its follow button's text. Tapping it stores the follow and then
		// shows the followed state.
		assertTrue(screenText(row).endsWith("关注\n"));
		row.findViewById(R.id.follow_action).performClick();
		waitFor(() -> server.store.first("attentions", "member_no", "10001", "other_member_no", "10003") != null);
		waitFor(() -> screen(fans).contains("已关注"));
	}

	@Test
	public void emptyListShowsNoData() throws Exception {
		CircleDataHeActivity h = authorOf("13800000002", "654321", "二手市场", "九成新婴儿车转让");
		final CircleFansActivity followed = click(h, R.id.title_layout, CircleFansActivity.class);
		// An empty list is hidden and the no-data layout shown in its place.
		waitFor(() -> followed.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, followed.listView.getVisibility());
		assertTrue(screen(followed).contains("暂无数据"));
	}

	@Test
	public void focusListIsEmptyAndCloses() throws Exception {
		startLoggedIn("13800000001", "123456");
		CircleFocusActivity f = Robolectric.buildActivity(CircleFocusActivity.class).setup().get();
		// The focus list starts with an empty adapter, and its back button finishes the activity.
		assertEquals(0, f.adapter.getCount());
		f.findViewById(R.id.focus_back_button).performClick();
		assertTrue(f.isFinishing());
	}
}
