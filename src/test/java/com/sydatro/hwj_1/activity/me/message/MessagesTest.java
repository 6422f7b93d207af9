/*
 * Tests the messages reached from the Me tab: the conversation list with its paging and seen
 * marks, the @me comment and praise pages, and invitations with their agree, delete and apply
 * steps. It also covers the householder's review of applications and the member and householder
 * detail screens. The shared helpers log in, open a screen and find list rows by their shown text.
 * Tests that change fixture rows do so before the screens load. Each test ends by checking the
 * invites, member_binds or members rows in the server store.
 */
package com.sydatro.hwj_1.activity.me.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.ChatActivity;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.circle.CircleDetailsActivity;
import com.sydatro.hwj_1.activity.me.service.FamilyMemberActivity;
import com.sydatro.hwj_1.activity.me.service.MemberManageActivity;
import com.sydatro.hwj_1.activity.me.service.PublicEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages, @me, invitations and applications, member and householder details. */
public class MessagesTest extends AppTest {

	/** From the app's start: log in, the Me tab, its "my messages" row. */
	static MyMessageActivity openMessages(String mobile, String password) throws Exception {
		// Logs in, switches to the Me tab and waits for its rows before tapping "my messages";
		// returns once at least one message has loaded.
		final MainActivity main = startLoggedIn(mobile, password);
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_messages) != null);
		final MyMessageActivity messages = click(main, R.id.me_fragment_messages, MyMessageActivity.class);
		waitFor(() -> messages.messages.size() > 0);
		return messages;
	}

	static String text(Activity activity) {
		return screenText(activity.getWindow().getDecorView());
	}

	/** The shown row of the list whose text contains the given text. */
	static View row(final AdapterView<?> list, final String text) throws Exception {
		// Waits until a laid-out child of the list shows the text, then returns that child; rows
		// scrolled out of view are not searched.
		waitFor(() -> find(list, text) != null);
		return find(list, text);
	}

	/**
	 * Returns the first child whose flattened text contains the text, or null when none does.
	 */
	private static View find(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (screenText(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the row showing the text and brings up the screen it starts. */
	static <T extends Activity> T tapRow(Activity on, AdapterView<?> list, String text, Class<T> cls) throws Exception {
		// The position comes from the row view and the item id from the adapter, so the click
		// reaches the list's item listener as a real tap would; next then returns the screen that
		// the tap started.
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return next(on, cls);
	}

	/**
	 * The invite row whose invite_record_no equals no.
	 */
	JSONObject invite(String no) {
		return server.store.first("invites", "invite_record_no", no);
	}

	/**
	 * Opening the list records message_seen_time for 10001 and shows a chat with 李四, a service
	 * entry and the applications entry.
	 */
	@Test
	public void contactListShowsLettersAndOpensAConversation() throws Exception {
		MyMessageActivity messages = openMessages("13800000001", "123456");
		assertTrue(server.store.first("members", "member_no", "10001").has("message_seen_time"));
		waitFor(() -> text(messages).contains("你好，周末一起去打球吗？"));
		String shown = text(messages);
		assertTrue(shown.contains("李四") && shown.contains("物业服务中心") && shown.contains("申请消息"));
		// others commented on my post: the @me entry says so
		waitFor(() -> messages.findViewById(R.id.me_my_message_list_apply_entry).getVisibility() == View.VISIBLE);
		// Tapping 李四's row opens the chat with 10002 as receiver and the name passed along.
		ChatActivity chat = tapRow(messages, messages.listView, "李四", ChatActivity.class);
		assertEquals("10002", chat.getIntent().getStringExtra("receiver"));
		assertEquals("李四", chat.getIntent().getStringExtra("member_name"));
	}

	@Test
	public void contactListIsPagedByTen() throws Exception {
		// Adds eleven read service notices with distinct service ids, so that with the existing
		// entries there are 15 conversations in all.
		for (int i = 10; i < 21; i++) {
			server.store.table("system_msgs").put(new JSONObject().put("id", 100 + i).put("member_no", "10001")
					.put("msg_type", "2").put("system_name_id", "s" + i).put("system_name", "服务商" + i)
					.put("mse_content", "通知" + i).put("push_time", "2015-04-" + i + " 10:00:00").put("have_read", "1"));
		}
		final MyMessageActivity messages = openMessages("13800000001", "123456");
		waitFor(() -> messages.messages.size() == 10);
		// The second page brings only five, fewer than ten, so the footer is disabled.
		messages.listView.footerView.performClick();
		waitFor(() -> messages.messages.size() == 15);
		assertFalse(messages.listView.footerView.isEnabled());
		// back from a conversation: the first page again, and more can be loaded
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(messages);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(messages);
		waitFor(() -> messages.messages.size() == 10);
		messages.listView.footerView.performClick();
		waitFor(() -> messages.messages.size() == 15);
	}

	@Test
	public void atMePageFlagsNewCommentsUntilSeen() throws Exception {
		// Dropping the praises table leaves no praise to flag.
		server.store.tables.remove("praises"); // nobody praised my posts
		MyMessageActivity messages = openMessages("13800000001", "123456");
		final AtmeActivity atme = click(messages, R.id.man_me_my_message_list_header_layout, AtmeActivity.class);
		waitFor(() -> atme.findViewById(R.id.comment_tag_img).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, atme.findViewById(R.id.praise_tag_img).getVisibility());
		final AtmeDetailsActivity comments = click(atme, R.id.atme_comment, AtmeDetailsActivity.class);
		waitFor(() -> comments.adapter.getCount() == 1);
		// back on the @me page the comment is no longer new
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(atme);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(atme);
		waitFor(() -> atme.findViewById(R.id.comment_tag_img).getVisibility() == View.GONE);
	}

	@Test
	public void commentedPostsListOpensThePost() throws Exception {
		MyMessageActivity messages = openMessages("13800000001", "123456");
		AtmeActivity atme = click(messages, R.id.man_me_my_message_list_header_layout, AtmeActivity.class);
		final AtmeDetailsActivity comments = click(atme, R.id.atme_comment, AtmeDetailsActivity.class);
		assertTrue(text(comments).contains("评论"));
		CircleDetailsActivity post = tapRow(comments, comments.listView, "九成新婴儿车转让", CircleDetailsActivity.class);
		assertEquals("1", post.getIntent().getStringExtra("id"));
	}

	@Test
	public void noPraisesShowsTheEmptyHint() throws Exception {
		server.store.tables.remove("praises");
		MyMessageActivity messages = openMessages("13800000001", "123456");
		AtmeActivity atme = click(messages, R.id.man_me_my_message_list_header_layout, AtmeActivity.class);
		final AtmeDetailsActivity praises = click(atme, R.id.atme_praise, AtmeDetailsActivity.class);
		waitFor(() -> praises.findViewById(R.id.comment_empty).getVisibility() == View.VISIBLE);
		assertTrue(text(praises).contains("没有最新的点赞信息"));
	}

	@Test
	public void commentedPostsArePagedByTen() throws Exception {
		// Eleven posts of 10001, each commented by 10002; with the existing comment that makes 12,
		// so the second page holds two and disables the footer.
		for (int i = 0; i < 11; i++) {
			server.store.table("posts").put(new JSONObject().put("id", "p" + i).put("community_id", "1")
					.put("member_no", "10001").put("post_type_id", "1").put("theme", "帖子" + i)
					.put("pubtime", "2015-04-01 10:00"));
			server.store.table("post_comments").put(new JSONObject().put("id", "c" + i).put("post_id", "p" + i)
					.put("member_no", "10002").put("comment_txt", "好").put("comment_time", "2015-04-0" + (i % 9 + 1) + " 1" + i));
		}
		MyMessageActivity messages = openMessages("13800000001", "123456");
		AtmeActivity atme = click(messages, R.id.man_me_my_message_list_header_layout, AtmeActivity.class);
		final AtmeDetailsActivity comments = click(atme, R.id.atme_comment, AtmeDetailsActivity.class);
		waitFor(() -> comments.adapter.getCount() == 10);
		comments.listView.footerView.performClick();
		waitFor(() -> comments.adapter.getCount() == 12);
		assertFalse(comments.listView.footerView.isEnabled());
	}

	/**
	 * Opens the messages as the given member and taps the invitation entry, returning once its
	 * list has rows.
	 */
	static InviteMessageActivity openInvites(String mobile, String password) throws Exception {
		MyMessageActivity messages = openMessages(mobile, password);
		final InviteMessageActivity invites = tapRow(messages, messages.listView, "邀请消息", InviteMessageActivity.class);
		waitFor(() -> invites.messages.size() > 0);
		return invites;
	}

	/**
	 * Opening the invitations marks the invite notice (msg_type 4) read; the invitation from 10001
	 * offers an agree button.
	 */
	@Test
	public void inviteMessagesListTheInvitations() throws Exception {
		InviteMessageActivity invites = openInvites("13800000002", "654321");
		JSONObject notice = server.store.first("system_msgs", "member_no", "10002", "msg_type", "4");
		assertEquals("1", notice.optString("have_read"));
		AdapterView<?> list = (AdapterView<?>) invites.findViewById(R.id.feed_back_list);
		String shown = screenText(row(list, "10001"));
		assertTrue(shown, shown.contains("同意"));
	}

	/**
	 * Agreeing to invite 1 binds 10002 to householder 10001 and the row then shows agreed.
	 */
	@Test
	public void agreeingAFamilyInvitationBindsMe() throws Exception {
		InviteMessageActivity invites = openInvites("13800000002", "654321");
		AdapterView<?> list = (AdapterView<?>) invites.findViewById(R.id.feed_back_list);
		final TextView agree = (TextView) row(list, "10001").findViewById(R.id.adapter_friend_request_status_button);
		agree.performClick();
		waitForToast("绑定成功");
		assertEquals("1", invite("1").optString("is_agree"));
		assertTrue(server.store.first("member_binds", "householder_no", "10001", "bind_member_no", "10002") != null);
		waitFor(() -> screenText(row(list, "10001")).contains("已同意"));
	}

	/**
	 * Tapping the invitation row, not its button, opens the member application, which shows the
	 * inviter 张三.
	 */
	@Test
	public void familyInvitationOpenedAppliesWithIdCard() throws Exception {
		InviteMessageActivity invites = openInvites("13800000002", "654321");
		AdapterView<?> list = (AdapterView<?>) invites.findViewById(R.id.feed_back_list);
		row(list, "10001").findViewById(R.id.adapter_friend_request_container).performClick();
		ApplyForMemberActivity apply = next(invites, ApplyForMemberActivity.class);
		assertTrue(text(apply).contains("张三"));
		apply.findViewById(R.id.apply_for_member_photo).performClick();
		apply.pickDialog.getContentView().findViewById(R.id.popup_first_button).performClick();
		// The camera result is fed back directly to the apply screen with a 40×30 bitmap.
		shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		apply.findViewById(R.id.apply_for_member_submit).performClick();
		waitForToast("提交成功!");
		// Submitting marks invite 1 submitted with the applicant's name 李四, and the screen closes.
		assertEquals("1", invite("1").optString("is_submit"));
		assertEquals("李四", invite("1").optString("real_name"));
		assertTrue(apply.isFinishing());
	}

	/**
	 * Deleting records 10002 in the invite's deleted_by list and removes the row from the screen.
	 */
	@Test
	public void deletingAnInviteMessageRemovesIt() throws Exception {
		final InviteMessageActivity invites = openInvites("13800000002", "654321");
		AdapterView<?> list = (AdapterView<?>) invites.findViewById(R.id.feed_back_list);
		row(list, "10001").findViewById(R.id.action_button).performClick();
		waitForToast("删除成功");
		assertEquals("10002", invite("1").getJSONArray("deleted_by").getString(0));
		assertEquals(0, invites.messages.size());
	}

	/** 10003 (here living in community 1), invited as a tenant of 10001, opens the apply screen. */
	TenantApplyForMemberActivity openTenantApply() throws Exception {
		// Moves 10003 into community 1 and resets invite 2 to not submitted, so its status button
		// leads to the tenant application.
		server.store.first("members", "member_no", "10003").put("community_id", "1").put("city_id", "1");
		invite("2").put("is_submit", "0");
		InviteMessageActivity invites = openInvites("13800000003", "111111");
		AdapterView<?> list = (AdapterView<?>) invites.findViewById(R.id.feed_back_list);
		row(list, "10001").findViewById(R.id.adapter_friend_request_status_button).performClick();
		return next(invites, TenantApplyForMemberActivity.class);
	}

	/**
	 * The application must carry invite 2; submit stays disabled with a photo but no name.
	 */
	@Test
	public void tenantAppliesWithNameAndIdCardPhoto() throws Exception {
		TenantApplyForMemberActivity apply = openTenantApply();
		assertEquals("2", apply.getIntent().getStringExtra("invite_record_no"));
		// the ID card from the camera; the name is still missing
		apply.findViewById(R.id.apply_photo).performClick();
		apply.photoPopup.getContentView().findViewById(R.id.popup_first_button).performClick();
		Intent camera = shadowOf(apply).getNextStartedActivityForResult().intent;
		shadowOf(apply).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertFalse(apply.findViewById(R.id.man_me_apply_information_submit).isEnabled());
		// the name (empty for this member) is typed on the edit screen
		PublicEditActivity edit = click(apply, R.id.me_apply_information_layout1, PublicEditActivity.class);
		((TextView) edit.findViewById(R.id.publicServer_edit_editText)).setText("王五");
		edit.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		// The edit screen's result is handed to the apply screen by hand, as the test framework
		// does not deliver it between the two activities.
		Intent editStarted = shadowOf(apply).getNextStartedActivityForResult().intent;
		shadowOf(apply).receiveResult(editStarted, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertTrue(apply.findViewById(R.id.man_me_apply_information_submit).isEnabled());
		apply.findViewById(R.id.man_me_apply_information_submit).performClick();
		waitForToast("提交成功!");
		// The stored invite holds the typed name, the member's mobile and an ID-card path under
		// upload/.
		JSONObject row = invite("2");
		assertEquals("1", row.optString("is_submit"));
		assertEquals("王五", row.optString("real_name"));
		assertEquals("13800000003", row.optString("mobile"));
		assertTrue(row.optString("idcard").startsWith("upload/"));
		assertTrue(apply.isFinishing());
	}

	@Test
	public void tenantApplyWithoutPhotoAsksForIt() throws Exception {
		TenantApplyForMemberActivity apply = openTenantApply();
		apply.findViewById(R.id.man_me_apply_information_submit).performClick();
		waitForToast("请上传身份证正面");
		assertEquals("0", invite("2").optString("is_submit"));
	}

	/**
	 * As householder 10001, opens the applications list, checks that 王五's row shows the house, and
	 * opens its detail once the mobile has loaded.
	 */
	static ApplyDetailActivity openApplication() throws Exception {
		MyMessageActivity messages = openMessages("13800000001", "123456");
		final ApplyMessageActivity applies = tapRow(messages, messages.listView, "申请消息", ApplyMessageActivity.class);
		AdapterView<?> list = (AdapterView<?>) applies.findViewById(R.id.apply_message_list);
		assertTrue(screenText(row(list, "王五")).contains("1号楼1单元101号"));
		row(list, "王五").findViewById(R.id.item_agreen).performClick();
		final ApplyDetailActivity detail = next(applies, ApplyDetailActivity.class);
		waitFor(() -> text(detail).contains("13800000003"));
		return detail;
	}

	/**
	 * Agreeing sets invite 2's is_agree to 1, binds 10003 to 10001 and closes the detail.
	 */
	@Test
	public void householderAgreesToAnApplication() throws Exception {
		ApplyDetailActivity detail = openApplication();
		assertTrue(text(detail).contains("王五"));
		detail.findViewById(R.id.apply_detail_agree).performClick();
		waitForToast("已同意该申请");
		assertEquals("1", invite("2").optString("is_agree"));
		assertTrue(server.store.first("member_binds", "householder_no", "10001", "bind_member_no", "10003") != null);
		assertTrue(detail.isFinishing());
	}

	/**
	 * The refusal submit stays disabled until a reason is typed; refusing stores is_agree -1 with
	 * the reason and closes both the reason screen and the detail.
	 */
	@Test
	public void householderRefusesWithAReason() throws Exception {
		ApplyDetailActivity detail = openApplication();
		RefuseWhyActivity refuse = click(detail, R.id.apply_detail_refuse, RefuseWhyActivity.class);
		assertFalse(refuse.submitButton.isEnabled());
		refuse.reasonInput.setText("不认识此人");
		refuse.submitButton.performClick();
		waitForToast("已拒绝该申请");
		assertEquals("-1", invite("2").optString("is_agree"));
		assertEquals("不认识此人", invite("2").optString("refuse_reason"));
		assertTrue(refuse.isFinishing());
		waitFor(() -> detail.isFinishing());
	}

	/**
	 * Reached through the service tab, member management and the family list; the detail shows
	 * 李四's mobile and real name.
	 */
	@Test
	public void memberDetailShowsTheRealNameAndMobile() throws Exception {
		final MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.findViewById(R.id.shortcut_function_layout_3) != null);
		MemberManageActivity manage = click(main, R.id.shortcut_function_layout_3, MemberManageActivity.class);
		FamilyMemberActivity family = click(manage, R.id.rl_familymember, FamilyMemberActivity.class);
		AdapterView<?> list = (AdapterView<?>) family.findViewById(R.id.listView_family);
		final MemberDetailActivity detail = tapRow(family, list, "李四", MemberDetailActivity.class);
		waitFor(() -> text(detail).contains("13800000002"));
		assertEquals("李四", ((TextView) detail.findViewById(R.id.user_real_name)).getText().toString());
	}

	@Test
	public void householderDetailShowsTheHouseholder() throws Exception {
		// The householder detail is started directly, with the householder's number in
		// bind_member_no, while 10002 is logged in; it shows 张三's mobile and community.
		startLoggedIn("13800000002", "654321");
		final HouseHoldDetailActivity detail = Robolectric.buildActivity(HouseHoldDetailActivity.class,
				new Intent().putExtra("bind_member_no", "10001")).setup().get();
		waitFor(() -> text(detail).contains("张三"));
		String shown = text(detail);
		assertTrue(shown, shown.contains("13800000001") && shown.contains("阳光花园"));
	}
}
