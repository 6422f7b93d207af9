/*
 * Exercises the sign-in side of the app from the welcome screen onward: logging in, skipping as a
 * guest, registering with a text-message code and an optional avatar, reading the agreement, and
 * recovering a password. openLogin lets the welcome screen hand over to the login screen. type and
 * login fill in and submit fields, and latestPopup reaches the content of the newest popup window.
 * Each test then checks toasts, which activities started or finished, the saved preferences and
 * the members table of the server's store. The store is also where the tests read the codes sent
 * by text message.
 */
package com.sydatro.hwj_1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.login.FindPasswordActivity;
import com.sydatro.hwj_1.activity.login.RegisterActivity;
import com.sydatro.hwj_1.activity.login.UserRegistrationAgreementActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging in, skipping, registering, the agreement, recovering the password. */
public class LoginTest extends AppTest {

	static LoginActivity openLogin() throws Exception {
		// next returns the login screen that the welcome screen starts.
		return next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), LoginActivity.class);
	}

	/**
	 * setText fires the field's text watchers, so the button enabling that depends on input
	 * follows each call.
	 */
	static void type(android.app.Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void login(LoginActivity login, String mobile, String password) {
		type(login, R.id.mobile_input, mobile);
		type(login, R.id.password_input, password);
		login.findViewById(R.id.login_button).performClick();
	}

	static View latestPopup() {
		// Popups are not activities, so their content is reached through the application shadow's
		// latest popup window.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Returns null when no member has this mobile, which the rejection test relies on.
	 */
	JSONObject member(String mobile) {
		return server.store.first("members", "mobile", mobile);
	}

	@Test
	public void loginStoresTheMemberAndOpensMain() throws Exception {
		startLoggedIn("13800000001", "123456");
		assertEquals("10001", HuiWanJiaApplication.getStringPref("member_no"));
		// Login also saves the member's current community and city from the server's answer.
		assertEquals("1", HuiWanJiaApplication.getStringPref("com_id"));
		assertEquals(member("13800000001").getString("login_token"), HuiWanJiaApplication.getStringPref("login_token"));
		assertEquals("北京", HuiWanJiaApplication.getStringPref("city_name"));
	}

	@Test
	public void loginFailuresShowTheirMessages() throws Exception {
		LoginActivity login = openLogin();
		// A ten-digit mobile or a five-character password keeps the login button disabled, so
		// these checks need no request.
		type(login, R.id.mobile_input, "1380000000");
		type(login, R.id.password_input, "123456");
		assertFalse(login.findViewById(R.id.login_button).isEnabled());
		type(login, R.id.mobile_input, "13800000001");
		type(login, R.id.password_input, "12345");
		assertFalse(login.findViewById(R.id.login_button).isEnabled());

		// An eleven-digit mobile starting with 2 gets a format message, and a wrong password gets
		// the server's message. Neither starts an activity or finishes the login screen.
		login(login, "23800000001", "123456");
		waitForToast("手机号码格式不对");
		login(login, "13800000001", "999999");
		waitForToast("密码错误");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void memberWithoutACommunityChoosesOneAtLogin() throws Exception {
		// The location properties give the chooser a position and city for this member, who has no
		// community. The finally block clears them, and resets the welcome screen's static version
		// name, so later tests start without them.
		System.setProperty("hwj.location.lat", "39.92");
		System.setProperty("hwj.location.lng", "116.45");
		System.setProperty("hwj.location.city", "北京市");
		try {
			LoginActivity login = openLogin();
			login(login, "13800000003", "111111");
			CommunityChooseActivity choose = next(login, CommunityChooseActivity.class);
			// The action "loginActivity" marks that the chooser was opened from login rather than
			// from the home tab.
			assertEquals("loginActivity", choose.getIntent().getAction());
			assertTrue(login.isFinishing());
			ListView list = (ListView) choose.findViewById(R.id.commulist);
			waitFor(() -> list.getAdapter().getCount() == 2);
			CommunityTest.clickRow(list, 1);
			MainActivity main = next(choose, MainActivity.class);
			assertNotNull(server.store.first("community_logs", "member_no", "10003", "community_id", "2"));
			assertEquals("2", HuiWanJiaApplication.getStringPref("com_id"));
			waitFor(() -> screenText(main.getWindow().getDecorView()).contains("幸福家园"));

			// A second login by the same member goes straight to main, since the community chosen
			// above is now stored.
			LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login(again, "13800000003", "111111");
			next(again, MainActivity.class);
			assertEquals("2", HuiWanJiaApplication.getStringPref("com_id"));
		} finally {
			System.clearProperty("hwj.location.lat");
			System.clearProperty("hwj.location.lng");
			System.clearProperty("hwj.location.city");
			WelcomeActivity.versionName = "";
		}
	}

	@Test
	public void skipOpensMainAsGuest() throws Exception {
		LoginActivity login = openLogin();
		MainActivity main = click(login, R.id.skipButton, MainActivity.class);
		assertTrue(login.isFinishing());
		// The static login mode "1" marks a guest, who has no member number or token saved.
		assertEquals("1", LoginActivity.loginMode);
		assertEquals("", HuiWanJiaApplication.getStringPref("member_no"));
		assertEquals("", HuiWanJiaApplication.getStringPref("login_token"));
		// The home tab shows the server's default community.
		waitFor(() -> screenText(main.getWindow().getDecorView()).contains("阳光花园"));
		assertEquals("1", HuiWanJiaApplication.getStringPref("com_id"));
	}

	@Test
	public void registerThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		RegisterActivity reg = click(login, R.id.register_text, RegisterActivity.class);
		type(reg, R.id.et_register_mobile, "13900000009");
		reg.findViewById(R.id.btn_get_code).performClick();
		waitForToast("验证码已发送，请注意查收");
		TextView getCode = (TextView) reg.findViewById(R.id.btn_get_code);
		// After the code is sent, the button shows a 60-second countdown and stays disabled until
		// it ends.
		assertEquals("倒计时60秒", getCode.getText().toString());
		assertFalse(getCode.isEnabled());

		// The code is read from the store's text-message map, keyed by mobile.
		type(reg, R.id.et_register_code, server.store.sms.get("13900000009"));
		type(reg, R.id.et_password, "abc123");
		type(reg, R.id.et_confirm_password, "abc123");
		// Everything else is filled in, but registering stays disabled until the agreement box is
		// ticked.
		assertFalse(reg.findViewById(R.id.btn_register).isEnabled());
		reg.findViewById(R.id.cb_agreenment).performClick();
		MainActivity main = click(reg, R.id.btn_register, MainActivity.class);
		waitForToast("注册成功");
		JSONObject m = member("13900000009");
		assertEquals("abc123", m.getString("pass_word"));
		assertEquals(m.getString("member_no"), HuiWanJiaApplication.getStringPref("member_no"));
		assertTrue(login.isFinishing());
		assertTrue(reg.isFinishing());

		// Logged out from the me tab, the new account logs in again.
		main.findViewById(R.id.me).performClick();
		// The me fragment's logout button exists only once the tab has loaded its view.
		waitFor(() -> main.findViewById(R.id.me_fragment_logout) != null);
		// The token is saved before logout so the wait below can see the server replace it.
		String registered = m.getString("login_token");
		main.findViewById(R.id.me_fragment_logout).performClick();
		// Logout asks for confirmation in a popup and only proceeds on its confirm button.
		latestPopup().findViewById(R.id.confirm_button).performClick();
		LoginActivity again = next(main, LoginActivity.class);
		assertEquals("", HuiWanJiaApplication.getStringPref("login_token"));
		// the logout, sent on its own, has ended the old token before the new login asks for one
		waitFor(() -> !registered.equals(m.optString("login_token")));
		login(again, "13900000009", "abc123");
		waitForToast("登录成功");
		assertEquals(m.getString("login_token"), HuiWanJiaApplication.getStringPref("login_token"));
		// The new account has no community, so after logging in it lands on the chooser, not on
		// main.
		next(again, CommunityChooseActivity.class);
	}

	@Test
	public void registerWithAvatarUploadsIt() throws Exception {
		RegisterActivity reg = click(openLogin(), R.id.register_text, RegisterActivity.class);
		type(reg, R.id.et_register_mobile, "13900000006");
		reg.findViewById(R.id.btn_get_code).performClick();
		// The code has no toast to wait on here, so the test waits for it to appear in the store.
		waitFor(() -> server.store.sms.containsKey("13900000006"));
		// The avatar from the gallery, cropped.
		reg.findViewById(R.id.avatar).performClick();
		// The popup's second button picks from the gallery, which starts an ACTION_PICK intent.
		latestPopup().findViewById(R.id.popup_second_button).performClick();
		Intent pick = shadowOf(reg).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a picked image URI makes the activity start a crop intent, whose result
		// carries the cropped bitmap under "data".
		shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(reg).getNextStartedActivity();
		Bitmap face = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(reg).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));

		type(reg, R.id.et_register_code, server.store.sms.get("13900000006"));
		type(reg, R.id.et_password, "abc123");
		type(reg, R.id.et_confirm_password, "abc123");
		reg.findViewById(R.id.cb_agreenment).performClick();
		MainActivity main = click(reg, R.id.btn_register, MainActivity.class);
		JSONObject m = member("13900000006");
		assertEquals(m.getString("member_no"), HuiWanJiaApplication.getStringPref("member_no"));
		// The registration uploads the avatar, and the member's stored picture path begins with
		// "upload/".
		assertTrue(m.getString("head_pic").startsWith("upload/"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registerRejections() throws Exception {
		RegisterActivity reg = click(openLogin(), R.id.register_text, RegisterActivity.class);
		// A mobile that is already registered is refused before any code is sent.
		type(reg, R.id.et_register_mobile, "13800000001");
		reg.findViewById(R.id.btn_get_code).performClick();
		waitForToast("该手机号码已注册");
		type(reg, R.id.et_register_mobile, "1390000000x");
		reg.findViewById(R.id.btn_get_code).performClick();
		waitForToast("手机号码格式不对");

		type(reg, R.id.et_register_mobile, "13900000008");
		// The passwords are checked before the code. With mismatched passwords the mismatch
		// message comes first, and once they match the code "0000" is rejected, so no member is
		// created.
		type(reg, R.id.et_register_code, "0000");
		type(reg, R.id.et_password, "abc123");
		type(reg, R.id.et_confirm_password, "abc124");
		reg.findViewById(R.id.cb_agreenment).performClick();
		reg.findViewById(R.id.btn_register).performClick();
		waitForToast("两次输入密码不一致");
		type(reg, R.id.et_confirm_password, "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		waitForToast("验证码错误");
		assertNull(member("13900000008"));
	}

	@Test
	public void agreementShowsItsText() throws Exception {
		LoginActivity login = openLogin();
		UserRegistrationAgreementActivity fromLogin = click(login, R.id.agreement_text,
				UserRegistrationAgreementActivity.class);
		assertTrue(screenText(fromLogin.getWindow().getDecorView()).contains("用户注册协议"));
		RegisterActivity reg = click(login, R.id.register_text, RegisterActivity.class);
		UserRegistrationAgreementActivity agreement = click(reg, R.id.tv_agreement,
				UserRegistrationAgreementActivity.class);
		String text = screenText(agreement.getWindow().getDecorView());
		assertTrue(text.contains("用户注册协议"));
		// Matching the first ten characters of the agreement string resource shows that the body
		// text is displayed, not only the title.
		assertTrue(text.contains(agreement.getString(R.string.register_agreement_1).substring(0, 10)));
		agreement.findViewById(R.id.back_layout).performClick();
		assertTrue(agreement.isFinishing());
	}

	@Test
	public void recoverPasswordThenLogIn() throws Exception {
		LoginActivity login = openLogin();
		FindPasswordActivity find = click(login, R.id.forget_password_text, FindPasswordActivity.class);
		type(find, R.id.et_mobile, "13900000007");
		find.findViewById(R.id.btn_get_code).performClick();
		waitForToast("手机号码未注册");

		type(find, R.id.et_mobile, "13800000002");
		find.findViewById(R.id.btn_get_code).performClick();
		waitForToast("验证码已发送，请注意查收");
		// Picks a code that surely differs from the one sent: 8888 when the sent code is 9999,
		// otherwise 9999.
		type(find, R.id.et_code, "9999".equals(server.store.sms.get("13800000002")) ? "8888" : "9999");
		find.findViewById(R.id.btn_submit).performClick();
		waitForToast("验证码错误");

		type(find, R.id.et_code, server.store.sms.get("13800000002"));
		find.findViewById(R.id.btn_submit).performClick();
		waitForToast("新密码已发送到您的手机");
		View popup = latestPopup();
		assertTrue(screenText(popup).contains("密码将发送至手机短信中"));
		popup.findViewById(R.id.confirm_button).performClick();
		assertTrue(find.isFinishing());

		String sms = server.store.sms.get("13800000002");
		// The new password is the digits of the latest text message with every non-digit removed.
		// For example, a message ending in 482913 gives "482913".
		String password = sms.replaceAll("\\D", "");
		assertEquals(password, member("13800000002").getString("pass_word"));
		// The login screen is still open under the recovery screen, so it is reused for the new
		// password.
		login(login, "13800000002", password);
		next(login, MainActivity.class);
		assertEquals("10002", HuiWanJiaApplication.getStringPref("member_no"));
	}
}
