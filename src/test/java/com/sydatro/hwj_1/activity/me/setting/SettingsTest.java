/*
 * Robolectric tests of the settings screen and the screens it opens: version check and package
 * download, cache clearing, sharing, QR scanning, help, feedback, about, logout and the download
 * code page. openSettings logs in and walks from the Me tab to settings. Tests that change the
 * store do so before opening settings, because the version check runs when the screen starts. scan
 * feeds the scanner a generated QR image by pointing a system property at a PNG file, and the
 * @After method clears that property.
 */
package com.sydatro.hwj_1.activity.me.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydatro.hwj_1.AppTest;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.activity.MainActivity;
import com.mining.app.zxing.camera.CameraManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The settings screen and the screens it opens. */
public class SettingsTest extends AppTest {

	/** From the app's start: log in, the Me tab, its settings row. */
	static SettingActivity openSettings() throws Exception {
		// Logs in as the first member, whose member number 10001 appears in later store checks.
		final MainActivity main = startLoggedIn("13800000001", "123456");
		main.findViewById(R.id.me).performClick();
		waitFor(() -> main.findViewById(R.id.me_fragment_settings) != null);
		return click(main, R.id.me_fragment_settings, SettingActivity.class);
	}

	/**
	 * Reads every text on the window, so checks do not depend on which view holds a string.
	 */
	static String text(Activity activity) {
		return screenText(activity.getWindow().getDecorView());
	}

	@After
	public void noCamera() {
		// System properties are shared by the whole JVM, so without this a scan test's frame would
		// still feed the camera in later tests.
		System.clearProperty(CameraManager.PROPERTY_FRAME);
	}

	@Test
	public void newerVersionOnTheServerIsDownloadedAndInstalled() throws Exception {
		// The download is written to external storage, so storage must report mounted before
		// settings opens and starts its check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final SettingActivity settings = openSettings();
		// The badge appears only because the store holds a newer version row than the installed
		// one.
		waitFor(() -> settings.findViewById(R.id.tv_slidingmenu_update_badge).getVisibility() == View.VISIBLE);
		settings.findViewById(R.id.rl_update).performClick();
		waitFor(() -> settings.updatePopup.isShowing());
		assertTrue(screenText(settings.updatePopup.getContentView()).contains("检测到您的版本不是最新版本！"));
		settings.updatePopup.getContentView().findViewById(R.id.update_button).performClick();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data is a file path, and the test reads the downloaded file's bytes
		// back to compare them with the stub server's package content.
		File apk = new File(install.getData().getPath());
		assertEquals("updata.apk", apk.getName());
		assertEquals("HWJ update package 1.1\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void latestVersionShowsNoBadgeAndSaysSo() throws Exception {
		// Removing the newer version row leaves the installed version as the latest, so the popup
		// reports it and no badge shows.
		server.store.remove("app_versions", server.store.first("app_versions", "apk_ver", "1.1"));
		final SettingActivity settings = openSettings();
		settings.findViewById(R.id.rl_update).performClick();
		waitFor(() -> settings.updatePopup.isShowing());
		assertTrue(screenText(settings.updatePopup.getContentView()).contains("您的版本已经是最新版本！"));
		assertEquals(View.GONE, settings.findViewById(R.id.tv_slidingmenu_update_badge).getVisibility());
	}

	@Test
	public void newerVersionWithoutALinkCannotUpdate() throws Exception {
		// A newer version with an empty download link gives the failure toast, and no update popup
		// opens.
		server.store.first("app_versions", "apk_ver", "1.1").put("download_link", "");
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.rl_update).performClick();
		waitForToast("更新失败！");
		assertFalse(settings.updatePopup.isShowing());
	}

	@Test
	public void clearingTheCacheDeletesTheCachedFiles() throws Exception {
		SettingActivity settings = openSettings();
		// Writes one-byte files into image directory 2 and the app root, and then checks that
		// confirming the dialog deletes both.
		File image = new File(HuiWanJiaApplication.getImageDir(2), "a.jpg");
		File search = new File(HuiWanJiaApplication.appRootPath + "search.txt");
		Files.write(image.toPath(), new byte[] { 1 });
		Files.write(search.toPath(), new byte[] { 1 });
		settings.findViewById(R.id.rl_cache).performClick();
		assertTrue(settings.clearCacheDialog.isShowing());
		settings.clearCacheDialog.getContentView().findViewById(R.id.confirm_button).performClick();
		waitForToast("缓存清理完成");
		assertFalse(image.exists() || search.exists());
	}

	@Test
	public void sharingToWechatReportsSuccess() throws Exception {
		SettingActivity settings = openSettings();
		settings.findViewById(R.id.rl_share).performClick();
		assertTrue(settings.sharePopup.isShowing());
		// The first share item reports success at once and closes the popup.
		settings.sharePopup.getContentView().findViewById(R.id.item_one).performClick();
		waitForToast("分享成功！");
		assertFalse(settings.sharePopup.isShowing());
	}

	@Test
	public void sharingToWeiboReportsOnReturn() throws Exception {
		final SettingActivity settings = openSettings();
		settings.findViewById(R.id.rl_share).performClick();
		settings.sharePopup.getContentView().findViewById(R.id.item_three).performClick();
		// The third share item only marks a share as pending, so no success toast has appeared
		// yet.
		waitFor(() -> settings.pendingShare);
		assertFalse(org.robolectric.shadows.ShadowToast.showedToast("分享成功！"));
		// Pausing and resuming the screen stands for coming back from the other app. The success
		// toast is shown on resume.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(settings);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
		waitForToast("分享成功！");
	}

	/** Shows the camera a QR code of the text and opens the scanner from the settings. */
	TwoDimensionCodeActivity scan(String code) throws Exception {
		// Encodes the text into a 200 by 200 QR matrix with a UTF-8 hint, so non-ASCII text reads
		// back unchanged.
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				// Set modules become black pixels and the rest white, which gives the decoder a
				// plain two-tone frame.
				image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
			}
		}
		File frame = File.createTempFile("frame", ".png");
		ImageIO.write(image, "png", frame);
		// CameraManager reads its frame from the file named by this property.
		System.setProperty(CameraManager.PROPERTY_FRAME, frame.getPath());
		// Gives every media source a default info, so the scanner's sound can be prepared under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		TwoDimensionCodeActivity scanner = click(openSettings(), R.id.rl_check, TwoDimensionCodeActivity.class);
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
		// Robolectric does not create the preview surface itself. Calling surfaceCreated on every
		// registered callback starts the camera and decoding.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		return scanner;
	}

	@Test
	public void scannedTextIsShown() throws Exception {
		// Plain text goes to the result screen's text view.
		ScanResultActivity result = next(scan("HWJ-门禁卡-0101"), ScanResultActivity.class);
		assertEquals("HWJ-门禁卡-0101", ((TextView) result.findViewById(R.id.tv_news_more)).getText().toString());
		assertTrue(text(result).contains("扫描结果"));
	}

	@Test
	public void scannedWebLinkIsOpened() throws Exception {
		// A web link is loaded into the result's WebView, and the text view is hidden.
		ScanResultActivity result = next(scan("http://www.share.example/"), ScanResultActivity.class);
		assertEquals("http://www.share.example/", shadowOf((android.webkit.WebView) result.findViewById(R.id.wv_org_shows_activity_host)).getLastLoadedUrl());
		assertEquals(View.GONE, result.findViewById(R.id.tv_news_more).getVisibility());
	}

	@Test
	public void helpListOpensAnAnswer() throws Exception {
		final HelpActivity help = click(openSettings(), R.id.rl_help, HelpActivity.class);
		waitFor(() -> help.helpList.size() == 4);
		AdapterView<?> list = help.listView;
		// Searches the visible children for the question. The child index is turned into an
		// adapter position by adding the first visible position, and that position is clicked.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (screenText(list.getChildAt(i)).contains("如何修改密码？")) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
			}
		}
		HelpContextActivity answer = next(help, HelpContextActivity.class);
		assertTrue(text(answer).contains("输入原密码和新密码后提交"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		FeedbackActivity feedback = click(openSettings(), R.id.rl_feedback, FeedbackActivity.class);
		((TextView) feedback.findViewById(R.id.et_feedback_content)).setText("电梯经常坏");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		waitForToast("提交成功，感谢您的建议!");
		// The stored feedback carries the member's number and community 1, both taken from the
		// login.
		JSONObject row = server.store.first("feedbacks", "member_no", "10001");
		assertEquals("电梯经常坏", row.optString("content"));
		assertEquals("1", row.optString("community_id"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void aboutUsShowsTheIntroduction() throws Exception {
		final AboutUsAcitivity about = click(openSettings(), R.id.rl_about, AboutUsAcitivity.class);
		waitFor(() -> text(about).contains("社区居民的生活服务平台"));
		assertTrue(text(about).contains("V1.0"));
	}

	@Test
	public void logoutForgetsTheMember() throws Exception {
		// Logout comes from settings, so the same settings instance can be checked afterwards.
		SettingActivity settings = openSettings();
		RemoveBindingActivity logout = click(settings, R.id.rl_logout, RemoveBindingActivity.class);
		assertTrue(text(logout).contains("13800000001"));
		logout.findViewById(R.id.remove_binding_button).performClick();
		waitForToast("退出成功");
		// Logout must change the member's stored login token on the server and empty the local
		// member number preference.
		assertFalse("token10001".equals(server.store.first("members", "member_no", "10001").optString("login_token")));
		assertEquals("", HuiWanJiaApplication.getStringPref("member_no"));
		// back on the settings screen, nobody is logged in any more
		settings.findViewById(R.id.rl_logout).performClick();
		waitForToast("您还未登录,请先登录！");
		// With nobody logged in, the logout row only shows a toast and starts no screen.
		assertEquals(null, shadowOf(settings).peekNextStartedActivity());
	}

	@Test
	public void scanToDownloadShowsTheLinkAsACode() throws Exception {
		// This row id opens the download page. The link text must appear before the code image is
		// checked.
		final ScanDownLoadActivity page = click(openSettings(), R.id.rl_exit, ScanDownLoadActivity.class);
		waitFor(() -> text(page).contains("https://203.0.113.10:8888/sns/download/hwj_1.1.apk"));
		assertNotNull(((ImageView) page.findViewById(R.id.scan_down_code_image)).getDrawable());
		page.findViewById(R.id.scan_down_back).performClick();
		assertTrue(page.isFinishing());
	}
}
