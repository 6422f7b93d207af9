/*
 * UI tests for the chat screen and its neighbours, each starting from the logged-in main screen of
 * member 10001 through openChat or the home page. Each test drives views by id, waits with waitFor
 * for asynchronous answers, and then checks both the visible rows and the rows of server.store
 * tables. Data a test needs beyond the seed is put straight into the store before the screen asks
 * for it.
 */
package com.sydatro.hwj_1.activity;

import static com.sydatro.hwj_1.activity.CommunityTest.rows;
import static com.sydatro.hwj_1.activity.LoginTest.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.me.message.MyMessageActivity;
import com.windwolf.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Private chat, system messages, blacklisting the partner, the image viewer. */
public class ChatTest extends AppTest {

	/** Logged in as 10001: me tab, my messages, the row of this partner. */
	static ChatActivity openChat(String partner) throws Exception {
		// Logs in with the mobile number and password that belong to member 10001 in the seed
		// data.
		MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.me).performClick();
		// The messages entry exists only once the me tab's content is shown, so the test waits for
		// it before clicking.
		waitFor(() -> main.findViewById(R.id.me_fragment_messages) != null);
		MyMessageActivity messages = click(main, R.id.me_fragment_messages, MyMessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.me_my_message_list_listview);
		// Rows load asynchronously. Clicking before the partner's row appears would find nothing.
		waitFor(() -> rows(list).contains(partner));
		// Builds a fresh view for each adapter position, so even rows not laid out on screen can
		// be matched. Only the first row that contains the partner's name is clicked. If none
		// matches, next() times out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (screenText(row).contains(partner)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				break;
			}
		}
		return next(messages, ChatActivity.class);
	}

	static ListView messages(ChatActivity chat) {
		return (ListView) chat.findViewById(R.id.message_list);
	}

	@Test
	public void sendReceiveAndMarkRead() throws Exception {
		ChatActivity chat = openChat("李四");
		assertEquals("李四", ((TextView) chat.findViewById(R.id.tv_title_center)).getText().toString());
		waitFor(() -> rows(messages(chat)).contains("你好，周末一起去打球吗？"));
		// The first row is the oldest letter, so the list runs oldest first.
		assertTrue(rows(messages(chat)).startsWith("你好，我是3号楼的张三。"));
		// Opening the chat marks the partner's letter with id 2 as read in the store.
		waitFor(() -> "1".equals(server.store.first("private_letters", "id", "2").getString("have_read")));

		// Sending with an empty input must show the empty-content toast and send nothing.
		chat.findViewById(R.id.bt_send).performClick();
		waitForToast("发送内容不能为空");
		TextView input = (TextView) chat.findViewById(R.id.input_edit);
		input.setText("好的，周六上午九点球场见");
		chat.findViewById(R.id.bt_send).performClick();
		// The input is cleared at once on send, before the server answers.
		assertEquals("", input.getText().toString());
		waitFor(() -> rows(messages(chat)).endsWith("好的，周六上午九点球场见\n"));
		JSONObject sent = server.store.first("private_letters", "comment", "好的，周六上午九点球场见");
		assertEquals("10001", sent.getString("sender"));
		assertEquals("10002", sent.getString("receiver"));

		// The partner answers; the poll brings the answer in.
		server.store.table("private_letters").put(new JSONObject().put("id", 99).put("sender", "10002")
				.put("receiver", "10001").put("comment", "一言为定").put("create_time", sent.getString("create_time"))
				.put("have_read", "0").put("community_id", "1"));
		// Runs one poll pass by hand instead of waiting for the screen's own schedule.
		new PrivateLetterPollTask(chat).run();
		waitFor(() -> rows(messages(chat)).endsWith("一言为定\n"));
		// The letter brought in by the poll is marked read as well.
		assertEquals("1", server.store.first("private_letters", "id", "99").getString("have_read"));
	}

	@Test
	public void olderLettersPageInAtTheTop() throws Exception {
		// Adds 11 older letters dated the 10th to the 20th, to push the history past one page.
		for (int i = 10; i < 21; i++) {
			server.store.table("private_letters").put(new JSONObject().put("id", 100 + i).put("sender", "10002")
					.put("receiver", "10001").put("comment", "旧消息" + i).put("create_time", "2015-02-" + i + " 08:00:00")
					.put("have_read", "1").put("community_id", "1"));
		}
		ChatActivity chat = openChat("李四");
		ListView list = messages(chat);
		// The first page holds 10 rows and starts with letter 13. The newest ten are shown, and
		// letters 10 to 12 are left out.
		waitFor(() -> list.getAdapter().getCount() == 10);
		assertTrue(rows(list).startsWith("2015-02-13 08:00:00 旧消息13\n"));
		// Scrolls to row 0 and lets the looper settle, so the first visible position is 0 when the
		// idle state is reported.
		list.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		new ChatScrollListener(chat).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 10 rows plus the 3 left-out letters gives 13, and the older ones are put in at the top
		// in date order.
		waitFor(() -> list.getAdapter().getCount() == 13);
		assertTrue(rows(list).startsWith("2015-02-10 08:00:00 旧消息10\n2015-02-11 08:00:00 旧消息11\n"
				+ "2015-02-12 08:00:00 旧消息12\n2015-02-13 08:00:00 旧消息13\n"));
	}

	@Test
	public void systemMessagesShowAndClear() throws Exception {
		ChatActivity chat = openChat("物业服务中心");
		waitFor(() -> rows(messages(chat)).contains("本周六上午9点至12点停水检修"));
		// Both bars are visible for the system-message partner.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.more_bar).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.delete_bar).getVisibility());
		chat.findViewById(R.id.more_bar).performClick();
		waitForToast("消息清空成功");
		assertTrue(chat.isFinishing());
		// Clearing removes only this member's msg_type 2 rows. The single msg_type 0 row stays.
		assertTrue(server.store.find("system_msgs", "member_no", "10001", "msg_type", "2").isEmpty());
		assertEquals(1, server.store.find("system_msgs", "member_no", "10001", "msg_type", "0").size());
	}

	@Test
	public void blacklistThePartner() throws Exception {
		ChatActivity chat = openChat("李四");
		// The bar appears once the partner relation has loaded, so the menu is only used after
		// that.
		waitFor(() -> chat.findViewById(R.id.blacklist_bar).getVisibility() == View.VISIBLE);
		chat.findViewById(R.id.bt_chat_more).performClick();
		// The first popup is the menu. Its item opens a second popup, the confirmation, which
		// latestPopup then returns.
		latestPopup().findViewById(R.id.wrap_popup_more_detail).performClick();
		View confirm = latestPopup();
		assertTrue(screenText(confirm).contains("拉入黑名单之后"));
		confirm.findViewById(R.id.confirm_button).performClick();
		waitFor(chat::isFinishing);
		assertNotNull(server.store.first("blacklists", "member_no", "10001", "black_member_no", "10002"));

		// Opened again: no input bar and no menu any more.
		ChatActivity again = org.robolectric.Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
		waitFor(() -> again.findViewById(R.id.blacklist_bar).getVisibility() == View.GONE);
		assertEquals(View.GONE, again.findViewById(R.id.bt_chat_more).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.delete_bar).getVisibility());
	}

	@Test
	public void viewAPostImageAndSaveIt() throws Exception {
		// A 40×30 solid red picture, JPEG-encoded, so it can be decoded after saving.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The first character of the path saveUpload returns is dropped before it goes into the
		// post's pics.
		String path = server.saveUpload("p.jpg", jpeg.toByteArray()).substring(1);
		// The home page's first hot post carries the picture.
		MainActivity main = startLoggedIn("13800000001", "123456");
		waitFor(() -> main.findViewById(R.id.fragment_home_hot_post1) != null
				&& main.findViewById(R.id.fragment_home_hot_post1).getTag() != null);
		String postId = main.findViewById(R.id.fragment_home_hot_post1).getTag().toString();
		// The post row is changed in the store before the details screen loads it, so the screen
		// shows this picture.
		server.store.first("posts", "id", postId).put("pics", new JSONArray().put(path));
		CircleDetailsActivity post = click(main, R.id.fragment_home_hot_post1, CircleDetailsActivity.class);
		waitFor(() -> ((ImageView) post.findViewById(R.id.pic1)).getDrawable() != null);
		ViewPagerActivity viewer = click(post, R.id.pic1, ViewPagerActivity.class);

		ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
		// One picture in the post gives one pager page.
		assertEquals(1, pager.getAdapter().getCount());
		ImageView page = (ImageView) pager.getChildAt(0);
		waitFor(() -> page.getDrawable() != null);
		page.performLongClick();
		File[] before = new File(FileUtils.getSDPATH()).listFiles();
		latestPopup().findViewById(R.id.confirm_account).performClick();
		File[] after = new File(FileUtils.getSDPATH()).listFiles();
		// Saving adds exactly one file to the save folder. A missing folder beforehand counts as
		// zero files.
		assertEquals((before == null ? 0 : before.length) + 1, after.length);
		// The last broadcast must be a media-scan request, and its file must decode as an image.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
				.get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		Bitmap saved = BitmapFactory.decodeFile(scan.getData().getPath());
		assertNotNull(saved);
		// The save popup closes after confirming.
		assertFalse(latestPopup().isShown());
	}
}
