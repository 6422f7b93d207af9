/*
 * Robolectric tests of the personal-info screen and its editors for member 10001, each checking
 * both the screen and the member row in server.store. The info helper opens the screen from the me
 * tab and waits for the mobile number as the sign that the profile has loaded. Editors are child
 * activities: a test drives one, waits for it to finish, then passes its result back with giveBack
 * before reading the value the info screen shows. Image picking and cropping are answered through
 * answer, which replies to the screen's pending start-for-result requests in the order they were
 * made.
 */
package com.sydatro.hwj_1.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Personal info and its edits, reached from the me tab. */
public class MeInfoTest extends MeBase {

	/**
	 * The mobile text starts empty and is filled from the server, so a non-empty value shows the
	 * profile has arrived.
	 */
	private MeInformationActivity info() throws Exception {
		final MeInformationActivity info = click(meTab(), R.id.me_fragment_profile, MeInformationActivity.class);
		waitFor(() -> text(info, R.id.tv_modify_info_mobile).length() > 0);
		return info;
	}

	/** Opens the editor of a row, types the text, confirms and hands the result back. */
	private EditBaseInfoActivity edit(MeInformationActivity info, int row, int input, String value) throws Exception {
		// The editor is not waited on here. Callers either wait for it to finish or expect it to
		// stay open on bad input.
		EditBaseInfoActivity edit = click(info, row, EditBaseInfoActivity.class);
		((EditText) edit.findViewById(input)).setText(value);
		edit.findViewById(R.id.title_end_view).performClick();
		return edit;
	}

	@Test
	public void infoShowsTheStoredProfile() throws Exception {
		// Set before opening so both the screen and the RealName pref must take the value from the
		// server.
		member("10001").put("real_name", "张三丰");
		MeInformationActivity info = info();
		String s = screen(info);
		assertTrue(s, s.contains("张三") && s.contains("13800000001") && s.contains("zhangsan@example.com")
				&& s.contains("张三丰") && s.contains("32") && s.contains("北京"));
		assertEquals("张三丰", HuiWanJiaApplication.getStringPref("RealName"));
	}

	@Test
	public void avatarFromTheAlbumIsUploaded() throws Exception {
		MeInformationActivity info = info();
		info.findViewById(R.id.iv_me_info_avatar).performClick();
		// The popup's second button chooses the album. The pick request is answered with a content
		// Uri, which leads to a crop request.
		popupClick(R.id.popup_second_button);
		assertEquals(Intent.ACTION_PICK, answer(info, new Intent().setData(Uri.parse("content://media/1"))).getAction());
		// The crop is answered with a 20 by 20 bitmap in the "data" extra; the upload then stores
		// a head_pic path beginning with "upload/".
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		assertEquals("com.android.camera.action.CROP", answer(info, crop).getAction());
		waitForToast("头像上传成功!");
		assertTrue(member("10001").optString("head_pic").startsWith("upload/"));
	}

	@Test
	public void nicknameEmailAndRealNameAreSaved() throws Exception {
		MeInformationActivity info = info();
		String[] values = { "小张", "zs@example.org", "张小三" };
		int[] rows = { R.id.rl_modify_info_nickname, R.id.rl_modify_info_email, R.id.rl_modify_info_realname };
		int[] inputs = { R.id.nickname_input, R.id.email_input, R.id.real_name_input };
		int[] shown = { R.id.tv_modify_info_nickname, R.id.tv_modify_info_email, R.id.tv_modify_info_realname };
		// Each pass opens one editor, waits for it to finish, and hands its result back. The value
		// shown on the info screen therefore comes from that result, and the member row confirms
		// the server saved it.
		for (int i = 0; i < 3; i++) {
			EditBaseInfoActivity edit = edit(info, rows[i], inputs[i], values[i]);
			waitFor(edit::isFinishing);
			giveBack(info, edit);
			assertEquals(values[i], text(info, shown[i]));
		}
		assertEquals("小张", member("10001").optString("member_name"));
		assertEquals("zs@example.org", member("10001").optString("email"));
		assertEquals("张小三", member("10001").optString("real_name"));
		assertEquals("张小三", HuiWanJiaApplication.getStringPref("RealName"));
	}

	@Test
	public void editorChecksItsInput() throws Exception {
		MeInformationActivity info = info();
		EditBaseInfoActivity edit = edit(info, R.id.rl_modify_info_email, R.id.email_input, "not-an-email");
		waitForToast("邮箱输入有误！");
		((EditText) edit.findViewById(R.id.email_input)).setText("  ");
		edit.findViewById(R.id.title_end_view).performClick();
		waitForToast("输入为空！");
		assertFalse(edit.isFinishing());
		assertEquals("zhangsan@example.com", member("10001").optString("email"));
	}

	@Test
	public void sexIsChanged() throws Exception {
		MeInformationActivity info = info();
		SexChangeActivity sex = click(info, R.id.rl_modify_info_sex, SexChangeActivity.class);
		// layoutSecond is the second choice, expected to set "女" both on screen and in the member
		// row.
		sex.findViewById(R.id.layoutSecond).performClick();
		waitFor(sex::isFinishing);
		giveBack(info, sex);
		assertEquals("女", text(info, R.id.tv_modify_info_sex));
		assertEquals("女", member("10001").optString("sex"));
	}

	@Test
	public void birthdayGivesTheAge() throws Exception {
		MeInformationActivity info = info();
		info.findViewById(R.id.rl_modify_info_age).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// January 1 of the year twenty years back is always already past, so the age comes out as
		// 20 on any day the test runs. DatePicker months start at 0, so 0 is January.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
		((DatePicker) dialog.findViewById(R.id.me_datePicker)).updateDate(year, 0, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "20".equals(member("10001").optString("age")));
		assertEquals("20", text(info, R.id.tv_modify_info_age));
		assertEquals(year, HuiWanJiaApplication.getIntPref("bir_year"));
	}

	@Test
	public void cityIsChosenFromTheList() throws Exception {
		MeInformationActivity info = info();
		MeCommunityNowActivity cities = click(info, R.id.rl_modify_info_location, MeCommunityNowActivity.class);
		final ListView list = (ListView) cities.findViewById(R.id.community_list_view);
		// The list is complete once its count equals the number of rows in the cities table.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == server.store.table("cities").length());
		EditText search = (EditText) cities.findViewById(R.id.me_activity_community_search);
		search.setText("上海");
		// The search text filters the list: "上海" leaves one row, and clearing it brings back every
		// city.
		assertEquals(1, list.getAdapter().getCount());
		search.setText("");
		assertEquals(server.store.table("cities").length(), list.getAdapter().getCount());
		search.setText("上海");
		// Position 0 of the filtered list is "上海"; a null view is enough for the click listener
		// here.
		list.performItemClick(null, 0, 0);
		giveBack(info, cities);
		assertEquals("上海", text(info, R.id.tv_modify_info_location));
		waitFor(() -> "上海".equals(member("10001").optString("city_name")));
	}

	@Test
	public void passwordIsChangedThenUsedToLogIn() throws Exception {
		MeInformationActivity info = info();
		MeModifyPassword pwd = click(info, R.id.me_i_pwd_row, MeModifyPassword.class);
		((EditText) pwd.findViewById(R.id.et_me_modify_password_old)).setText("123456");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_new)).setText("abc123");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_confirm)).setText("abc124");
		pwd.findViewById(R.id.btn_send_mobile_onclick_submit).performClick();
		// Differing new and confirm entries are rejected before the old password is checked.
		waitForToast("两次输入的密码不一致！");
		// A trailing space is part of the password: the two entries differ.
		ShadowToast.reset();
		((EditText) pwd.findViewById(R.id.et_me_modify_password_new)).setText("abc123 ");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_confirm)).setText("abc123");
		pwd.findViewById(R.id.btn_send_mobile_onclick_submit).performClick();
		waitForToast("两次输入的密码不一致！");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_new)).setText("abc123");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_old)).setText("000000");
		pwd.findViewById(R.id.btn_send_mobile_onclick_submit).performClick();
		// The stored password is still "123456", so "000000" is refused.
		waitForToast("原密码错误！");
		((EditText) pwd.findViewById(R.id.et_me_modify_password_old)).setText("123456");
		// A successful change leads to the login screen, and the new password is then used to
		// reach MainActivity.
		LoginActivity login = click(pwd, R.id.btn_send_mobile_onclick_submit, LoginActivity.class);
		assertEquals("abc123", member("10001").optString("pass_word"));
		((EditText) login.findViewById(R.id.mobile_input)).setText("13800000001");
		((EditText) login.findViewById(R.id.password_input)).setText("abc123");
		click(login, R.id.login_button, com.sydatro.hwj_1.activity.MainActivity.class);
	}

	@Test
	public void phoneIsChangedWithTheSmsCode() throws Exception {
		MeInformationActivity info = info();
		MeModifyPhoneActivity phone = click(info, R.id.rl_modify_info_mobile, MeModifyPhoneActivity.class);
		((EditText) phone.findViewById(R.id.phoneEdit)).setText("1390000");
		// A seven-digit number fails the format check before any code is sent.
		phone.findViewById(R.id.rightButton).performClick();
		waitForToast("手机号码格式不对");
		((EditText) phone.findViewById(R.id.phoneEdit)).setText("13900000009");
		phone.findViewById(R.id.rightButton).performClick();
		// The code sent for a number is kept in server.store.sms under that number, and the button
		// then switches to a countdown.
		waitFor(() -> server.store.sms.containsKey("13900000009"));
		waitFor(() -> text(phone, R.id.rightButton).startsWith("倒计时"));
		((EditText) phone.findViewById(R.id.codeEdit)).setText(server.store.sms.get("13900000009"));
		waitForToast("修改成功");
		assertEquals("13900000009", member("10001").optString("mobile"));
		assertEquals("13900000009", HuiWanJiaApplication.getStringPref("mobile"));
		// Success resets the countdown to 0.
		assertEquals(0, phone.countdown);
		giveBack(info, phone);
		waitFor(() -> text(info, R.id.tv_modify_info_mobile).equals("13900000009"));
	}
}
