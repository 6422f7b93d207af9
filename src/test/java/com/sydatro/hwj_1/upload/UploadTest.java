/*
 * Drives two multipart uploads end to end against the test server: a circle post with two photos,
 * and a tenant's application with an ID card photo behind a phone-number check. The helpers stand
 * in for the other side of each screen: answer completes the screen's oldest pending activity
 * request, photo builds a solid-colour bitmap result, and popupButton taps the popup that is
 * showing. After each upload, fetch downloads what the server stored and assertSavedPhoto compares
 * it with the files the app saved. Each test seeds or reads server.store, walks the screens with
 * AppTest's click, next and waitFor, and then checks the stored row.
 */
package com.sydatro.hwj_1.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.sydatro.hwj_1.activity.circle.CircleClassChooseActivity;
import com.sydatro.hwj_1.activity.circle.CirclePublishPostActivity;
import com.sydatro.hwj_1.activity.me.message.InviteMessageActivity;
import com.sydatro.hwj_1.activity.me.message.MyMessageActivity;
import com.sydatro.hwj_1.activity.me.message.TenantApplyForMemberActivity;
import com.sydatro.hwj_1.activity.me.service.PublicEditActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The multipart uploads (HttpUploader over HttpUploader2) as the screens send them, and the
 * phone-number check in front of one of them.
 */
public class UploadTest extends AppTest {

	/** The camera, gallery or crop screen answers the last request the screen made. */
	private static void answer(Activity activity, Intent data) {
		// getNextStartedActivityForResult hands back requests oldest first, so callers must answer
		// in the order the screen made them, for example the gallery pick before the crop.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// Answering with the request's own intent lets the screen's onActivityResult see the
		// request code it started with.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
	}

	private static Intent photo(int color) {
		// eraseColor fills every pixel, so photos of different colours encode to different bytes
		// and each upload can be told apart; "data" is the extra a camera capture returns its
		// bitmap under.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return new Intent().putExtra("data", bitmap);
	}

	/** Taps a button of the popup the screen shows now. */
	private static void popupButton(int id) {
		// Throws if no popup has been shown or the id is not in its content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** An uploaded file as the server serves it back. */
	private static byte[] fetch(String path) throws Exception {
		// The path is relative, as the server stores it in the row.
		InputStream in = new URL("https://203.0.113.10:8888/" + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** The uploaded bytes are those of a photo the screen saved. */
	private static void assertSavedPhoto(byte[] uploaded) throws Exception {
		// If the directory does not exist, listFiles returns null and the loop throws, failing the
		// test.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "temple").listFiles();
		boolean found = false;
		for (File f : saved) {
			// |= keeps scanning after a match; one matching file anywhere is enough.
			found |= Arrays.equals(Files.readAllBytes(f.toPath()), uploaded);
		}
		// The length check stops an empty download from matching an empty saved file.
		assertTrue(uploaded.length > 0 && found);
	}

	/** Publishing a post through HttpUploader: the post's json and both photos arrive, the answer's msg shows. */
	@Test
	public void postWithPhotosSendsTheFieldsAndEveryPhoto() throws Exception {
		final MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.service).performClick();
		// The gallery appears only after the service tab has loaded, so its child cannot be taken
		// before this.
		waitFor(() -> main.findViewById(R.id.id_gallery) != null);
		((ViewGroup) main.findViewById(R.id.id_gallery)).getChildAt(1).performClick();
		CirclePublishPostActivity publish = click(main, R.id.submit_login_button, CirclePublishPostActivity.class);
		((TextView) publish.findViewById(R.id.theme_edit)).setText("周末跳蚤市场");
		((TextView) publish.findViewById(R.id.content_edit)).setText("周六上午在小区广场");
		CircleClassChooseActivity classes = click(publish, R.id.type_layout, CircleClassChooseActivity.class);
		final ListView classList = (ListView) classes.findViewById(R.id.class_listview);
		// The class names arrive from the server; the loop then clicks each visible row whose text
		// contains the chosen name.
		waitFor(() -> screenText(classList).contains("二手市场"));
		for (int i = 0; i < classList.getChildCount(); i++) {
			if (screenText(classList.getChildAt(i)).contains("二手市场")) {
				classList.performItemClick(classList.getChildAt(i), i, i);
			}
		}
		// Robolectric does not pass a finished activity's result to its caller, so the chooser's
		// result intent is delivered by hand, under result code 2 rather than RESULT_OK.
		shadowOf(publish).receiveResult(classes.getIntent(), 2, shadowOf(classes).getResultIntent());
		final GridView grid = (GridView) publish.findViewById(R.id.gridview);
		// The grid grows by one cell per added photo. For i=0 it waits for 1 cell, picks media/0
		// from the gallery and crops it red. For i=1 it waits for 2 cells, picks media/1 and crops
		// it blue.
		for (int i = 0; i < 2; i++) {
			final int cells = i + 1;
			waitFor(() -> grid.getChildCount() == cells);
			grid.performItemClick(grid.getChildAt(i), i, i);
			popupButton(R.id.popup_second_button);
			answer(publish, new Intent().setData(Uri.parse("content://media/external/images/media/" + i)));
			answer(publish, photo(i == 0 ? Color.RED : Color.BLUE));
		}
		// no server: the upload fails and says so; once it is back, the same post goes through
		server.stop();
		publish.findViewById(R.id.submit_button).performClick();
		waitForToast("帖子发布失败!");
		// Port 0 makes the server pick a free port, so both proxy properties the app's connections
		// use are pointed at the new one.
		System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
		System.setProperty("https.proxyPort", System.getProperty("http.proxyPort"));
		publish.findViewById(R.id.submit_button).performClick();
		waitForToast("帖子发表成功!");

		JSONArray posts = server.store.table("posts");
		// The newest post is the last row of the table.
		JSONObject row = posts.getJSONObject(posts.length() - 1);
		assertEquals("10001", row.getString("member_no"));
		assertEquals("周末跳蚤市场", row.getString("theme"));
		assertEquals("周六上午在小区广场", row.getString("post_comment"));
		// The post type is stored by id, so the expected id is looked up by the chosen class name.
		assertEquals(server.store.first("post_types", "post_type_name", "二手市场").getString("id"), row.getString("post_type_id"));
		assertEquals(2, row.getJSONArray("pics").length());
		assertSavedPhoto(fetch(row.getJSONArray("pics").getString(0)));
		assertSavedPhoto(fetch(row.getJSONArray("pics").getString(1)));
	}

	/**
	 * N: a tenant applies to join a household. The phone number is checked (mobile or landline)
	 * before it is taken; the application goes through HttpUploader2 with the ID card photo.
	 */
	@Test
	public void tenantApplicationChecksThePhoneAndUploadsTheIdCard() throws Exception {
		// Seeds an unsubmitted invite with bind member 10002, plus a matching system message, so
		// the invite list has something to act on.
		server.store.table("invites").put(new JSONObject("{invite_record_no:'9',community_id:'1',householder_no:'10001',"
				+ "bind_member_no:'10002',relation:'1',is_agree:'0',is_submit:'0',invite_time:'2015-03-05 10:00:00',finish_time:''}"));
		server.store.table("system_msgs").put(new JSONObject("{id:9,member_no:'10002',msg_type:'4',system_name_id:'4',"
				+ "system_name:'邀请消息',system_logo:'',mse_content:'张三邀请您',push_time:'2015-03-05 10:00:00',have_read:'0'}"));
		final MainActivity main = startLoggedIn("13800000002", "654321");
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_messages) != null);
		MyMessageActivity messages = click(main, R.id.me_fragment_messages, MyMessageActivity.class);
		final ListView list = (ListView) messages.findViewById(R.id.me_my_message_list_listview);
		waitFor(() -> screenText(list).contains("张三邀请您"));
		// Row 1 is clicked with the adapter's own id for it, as a real tap would pass.
		list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
		InviteMessageActivity invites = next(messages, InviteMessageActivity.class);
		final ListView inviteList = (ListView) invites.findViewById(R.id.feed_back_list);
		waitFor(() -> inviteList.getChildCount() > 0);
		inviteList.getChildAt(0).findViewById(R.id.adapter_friend_request_status_button).performClick();
		final TenantApplyForMemberActivity apply = next(invites, TenantApplyForMemberActivity.class);

		PublicEditActivity edit = click(apply, R.id.me_apply_information_layout3, PublicEditActivity.class);
		TextView input = (TextView) edit.findViewById(R.id.publicServer_edit_editText);
		// A seven-digit number is rejected: a toast shows and the edit screen stays open. A
		// landline number with an area code is then accepted and the screen finishes.
		input.setText("1380000");
		edit.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		waitForToast("电话格式不正确");
		assertFalse(edit.isFinishing());
		input.setText("01062345678");
		edit.findViewById(R.id.publicServer_edit_confirmButton).performClick();
		assertTrue(edit.isFinishing());
		// The edit screen's result is handed back by hand, for the same reason as the class
		// chooser above.
		shadowOf(apply).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals("01062345678", ((TextView) apply.findViewById(R.id.me_apply_information_content3)).getText().toString());

		apply.findViewById(R.id.man_me_apply_information_submit).performClick();
		// Submitting before any ID card photo is refused with a toast.
		waitForToast("请上传身份证正面");
		apply.findViewById(R.id.apply_photo).performClick();
		popupButton(R.id.popup_first_button);
		// This popup button needs only one answer, the bitmap, with no gallery pick first.
		answer(apply, photo(Color.GREEN));
		apply.findViewById(R.id.man_me_apply_information_submit).performClick();
		waitForToast("提交成功!");

		// The existing invite row is updated in place rather than a new one added.
		JSONObject row = server.store.first("invites", "invite_record_no", "9");
		assertEquals("1", row.getString("is_submit"));
		assertEquals("01062345678", row.getString("mobile"));
		assertEquals("李四", row.getString("real_name"));
		assertSavedPhoto(fetch(row.getString("idcard")));
	}
}
