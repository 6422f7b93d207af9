/*
 * Settings screen of the app. It wires each row to one SettingClickListener and creates the popups
 * that listener uses, for share, clear cache and version update. During onCreate it starts a
 * background version check. Replies pass through onParseDataRun, where VersionApi parses them, and
 * then through onAfterUIRun, which shows or hides the update badge for "checkUpdateVersion" or
 * opens the update popup for "updateVersion". Share results return through ShareListener and the
 * two handlers, and a share marked pending is sent on to resumeHandler the next time the screen
 * resumes.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;
import com.sydatro.hwj_1.api.VersionApi;
import com.sydatro.hwj_1.model.SettingInfo;
import com.sydatro.hwj_1.upload.FileDownloader;
import com.sydatro.hwj_1.view.base.ConfirmPopupWindow;
import com.sydatro.hwj_1.view.base.LoadingDialog;
import com.sydatro.hwj_1.view.base.MenuPopupWindow;
import com.sydatro.hwj_1.view.base.VersionPopupWindow;
import com.windwolf.common.utils.ImageUtils;
import com.windwolf.common.utils.StringUtil;
import com.windwolf.common.utils.ToastUtils;
import com.windwolf.exchange.ExchangeBean;

import java.io.File;

import org.json.JSONException;

public class SettingActivity extends BaseActivity {

	// ===========================变量==========================================

	private RelativeLayout titleBar, backLayout, updateLayout, cacheLayout,
			feedbackLayout, shareLayout, helpLayout, aboutLayout,
			checkLayout, exitLayout;
	RelativeLayout logoutLayout;
	TextView cacheSizeText;
	private TextView updateBadge;

	/**
	 * The popups and helper objects below are package-visible so that the listener and handler
	 * classes in this package can use them.
	 */
	ConfirmPopupWindow clearCacheDialog;
	MenuPopupWindow sharePopup;

	VersionPopupWindow updatePopup;
	VersionApi versionChecker;
	FileDownloader downloader;
	/**
	 * Set by onAfterUIRun when the server reports a newer version with a non-empty description;
	 * before that it is null.
	 */
	String updateUrl;
	/**
	 * When set, the next onResume clears it and sends message 1 to resumeHandler, so the handler
	 * runs only once per set.
	 */
	boolean pendingShare = false;
	public LoadingDialog loadingDialog;

	// ===========================监听==========================================

	private View.OnClickListener clickListener = new SettingClickListener(this);

	// ===========================处理==========================================

	Handler cleanHandler = new CacheClearHandler(this);
	@SuppressLint("HandlerLeak")
	Handler resumeHandler = new ShareResultHandler(this);

	// ===========================函数==========================================

	final double getAppVersion() throws PackageManager.NameNotFoundException {
		// The versionName must parse as a plain decimal; for example "1.2" becomes 1.2, while
		// "1.2.3" throws NumberFormatException, which callers catch as Exception.
		double version = 0d;
		PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
		version = Double.parseDouble(pi.versionName);
		return version;
	}

	/**
	 * 删除一个文件夹
	 *
	 * @param dirPath
	 */
	final void deleteFolder(String dirPath) {
		File file = new File(dirPath);
		// listFiles gives null when the path is not a directory or cannot be read, and the method
		// then returns without deleting anything. Subfolders are handled by recursion; only files
		// are deleted, so the folder tree itself remains.
		File[] files = file.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteFolder(f.getAbsolutePath());
			} else {
				f.delete();
			}
		}
	}

	/**
	 * 显示分享框
	 *
	 * @param silent
	 * @param platform
	 * @param filePath
	 */
	final void showShareDialog(boolean silent, String platform,
			String filePath) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getResources().getString(R.string.app_name));
		// Only Sina Weibo gets the share link appended to the app name in the text; other
		// platforms get the app name alone.
		if (platform.equals(SinaWeibo.NAME)) {
			oks.setText(getResources().getString(R.string.app_name) + "http://www.share.example/");
		} else {
			oks.setText(getResources().getString(R.string.app_name));
		}
		// The logo drawable is written to a file under the app root path, because the share is
		// given an image path, not a bitmap.
		final String logoFile = HuiWanJiaApplication.appRootPath + "logo.png";

		Bitmap bmLogo = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.logo);
		ImageUtils.saveFile(bmLogo, logoFile);
		oks.setImagePath(logoFile);
		oks.setUrl("http://www.share.example/");
		oks.setSilent(silent);
		oks.setShareFromQQAuthSupport(false);
		// A null platform leaves the platform unset on the share.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setCallback(new ShareListener(this));

		oks.show(this);
	}

	// ===========================回调==========================================

	@Override
	public void onAfterUIRun(ExchangeBean exchange) {
		super.onAfterUIRun(exchange);
		// This branch answers an update that was asked for, and it always ends with a popup or a
		// toast. A newer version with a description sets updateUrl and shows the popup in
		// new-version mode. An empty description or a parse failure shows the failure toast. Any
		// other version shows the popup in up-to-date mode.
		if (exchange.getAction().equals("updateVersion")) {
			SettingInfo version = (SettingInfo) exchange.getParseBeanClass();
			if (version != null) {
				if (version.isEnabled()) {
					double newVersion;
					try {
						// The server's version number is carried in the status field and compared
						// as a double; for example, status "1.3" against app version 1.2 counts as
						// newer.
						newVersion = Double.parseDouble(version.getStatus());
						if (newVersion > getAppVersion()) {
							if (!StringUtil.isNull(version.getDesc())) {
								updateUrl = "https://203.0.113.10:8888/sns/" + version.getDesc();
								updatePopup.setNewVersionAvailable(true);
								updatePopup.showAtLocation(shareLayout,Gravity.CENTER, 0, 0);
							} else {
								ToastUtils.showTextToast(this, "更新失败！");
							}
						} else {
							updatePopup.setNewVersionAvailable(false);
							updatePopup
									.showAtLocation(shareLayout, Gravity.CENTER, 0, 0);
						}
					} catch (Exception e) {
						ToastUtils.showTextToast(this, "更新失败！");
					}
				} else {
					// When the reply is not enabled, the toast shows the name field from the
					// server.
					ToastUtils.showTextToast(this, version.getName());
				}
			}
		} else if (exchange.getAction().equals("checkUpdateVersion")) {
			// This branch answers the startup check; it only shows or hides the badge. A null or
			// disabled reply changes nothing, and a parse failure is only logged.
			SettingInfo version = (SettingInfo) exchange.getParseBeanClass();
			if (version != null && version.isEnabled()) {
				double newVersion;

				try {
					newVersion = Double.parseDouble(version.getStatus());
					System.out.println("当前版本："+getAppVersion()+"新版本:"+newVersion);
					if (newVersion > getAppVersion()) {
						// 显示新版本图标提示
						updateBadge.setVisibility(View.VISIBLE);
					} else {
						// 隐藏新版本图标提示
						updateBadge.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onParseDataRun(ExchangeBean exchange) {
		super.onParseDataRun(exchange);
		// Both actions are parsed the same way, on the parse step before onAfterUIRun; a JSON
		// error is only logged, and onAfterUIRun then handles whatever getParseBeanClass returns.
		if (exchange.getAction().equals("updateVersion")) {
			try {
				versionChecker.parseVersionInfo(exchange);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		} else if (exchange.getAction().equals("checkUpdateVersion")) {
			try {
				versionChecker.parseVersionInfo(exchange);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// ===========================生命周期==========================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
		cacheLayout = (RelativeLayout) findViewById(R.id.rl_cache);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_help);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
		logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);
		checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
		exitLayout = (RelativeLayout) findViewById(R.id.rl_exit);
		titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		updateBadge = (TextView) findViewById(R.id.tv_slidingmenu_update_badge);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache);
		// The popups share the one click listener with the rows, so their buttons are also handled
		// in SettingClickListener.
		sharePopup = new MenuPopupWindow(this, clickListener);
		clearCacheDialog = new ConfirmPopupWindow(this, clickListener,"确定要清空所有缓存数据？");
		clearCacheDialog.setConfirmText("清空缓存");
		loadingDialog = LoadingDialog.create(this);
		updatePopup = new VersionPopupWindow(this, clickListener);
		versionChecker = new VersionApi();
		// Files are downloaded into the "updata" folder under the "resource" user directory.
		downloader = new FileDownloader(this,
				HuiWanJiaApplication.getUserDir("resource",
						"updata"));

		backLayout.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		cacheLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		helpLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		logoutLayout.setOnClickListener(clickListener);
		checkLayout.setOnClickListener(clickListener);
		exitLayout.setOnClickListener(clickListener);
		titleBar.setOnClickListener(clickListener);

		setDialogIsShow(false);

		try {
			// Checks against the installed version; if the versionName cannot be parsed, the
			// exception is caught and no check is sent.
			versionChecker.requestVersionUpdate(this, "checkUpdateVersion",exchangeBase, getAppVersion());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the message is sent, so a later resume does not send it
		// again.
		if (pendingShare) {
			pendingShare = false;
			resumeHandler.sendEmptyMessage(1);
		}
	}
}
