/*
 * Shows the text decoded from a scan: a web address is loaded into a WebView, and any other text
 * is shown in a plain TextView. onCreate reads the "path" and "title" extras, sets up the WebView,
 * and then picks one of these two modes. Page progress and full-screen video are handled by
 * ScanResultChromeClient, which reads and writes the package-visible fields contentLayout,
 * fullscreenContainer, customView and progressBar. Link clicks stay inside the same WebView
 * through ScanResultWebViewClient. The WebView is paused, resumed and destroyed along with the
 * activity, and the back key walks back through its history before it closes the screen.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatro.hwj_1.BaseActivity;
import com.sydatro.hwj_1.HuiWanJiaApplication;
import com.sydatro.hwj_1.R;

@SuppressLint("SetJavaScriptEnabled")
public class ScanResultActivity extends BaseActivity {
	private RelativeLayout titleBar;
	private TextView backText, titleText;
	private TextView pathText;
	private WebView webView;
	/**
	 * Normal page area; the chrome client hides it while a full-screen custom view is showing.
	 */
	FrameLayout contentLayout;
	FrameLayout fullscreenContainer;
	/**
	 * Full-screen view supplied by the page, or null when none is shown; the chrome client uses it
	 * to refuse a second one.
	 */
	View customView = null;
	ProgressBar progressBar;

	public static int getSdkVersion() {
		// Stays 0 when the SDK string cannot be parsed, so every "at least Ice Cream Sandwich"
		// check in this file then fails.
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}

	private void findViews() {
		fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		contentLayout = (FrameLayout) findViewById(R.id.main_content);
		webView = (WebView) findViewById(R.id.wv_org_shows_activity_host);
	}

	// configure the webview
	@SuppressLint("NewApi")
	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(false);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setUseWideViewPort(true);
		// An initial scale of 25 percent, together with wide viewport and overview mode, makes a
		// page first appear fitted to the screen width.
		webView.setInitialScale(25);

		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDatabaseEnabled(true);
		// The geolocation database path is a per-user directory under the "0" user key.
		final String dir = HuiWanJiaApplication.getUserDir("0", "database");
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setGeolocationDatabasePath(dir);
		settings.setGeolocationEnabled(true);

		webView.setWebChromeClient(new ScanResultChromeClient(this));
		webView.setWebViewClient(new ScanResultWebViewClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanresult);
		titleBar = (RelativeLayout) findViewById(R.id.top_titlebar);
		backText = (TextView) findViewById(R.id.tv_back);
		titleText = (TextView) findViewById(R.id.tv_titletext);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		pathText = (TextView) findViewById(R.id.tv_news_more);
		webView = (WebView) findViewById(R.id.wv_org_shows_activity_host);
		// These settings are applied to the WebView before findViews and setupWebView run;
		// setupWebView then sets some of them again.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		String paths = getIntent().getStringExtra("path");
		String titleString = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(titleString)) {
			titleText.setText(titleString);
		} else {
			titleText.setText("扫描结果");
		}
		// findViews must run before setupWebView and before the mode choice below, because both
		// use the two frame layouts it fills in.
		findViews();
		setupWebView();
		// 开启硬件加速
		if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		if (paths != null) {
			if (paths.length() > 7) {
				if (paths.substring(0, 7).equals("http://")
						|| paths.startsWith("https://")
						|| paths.startsWith("www.")) {
					webView.loadUrl(paths);
					pathText.setVisibility(View.GONE);
				} else {
					pathText.setText(paths);
					pathText.setVisibility(View.VISIBLE);
					fullscreenContainer.setVisibility(View.GONE);
					contentLayout.setVisibility(View.GONE);
				}

			} else if (paths.length() <= 7) {
				pathText.setText(paths);
				pathText.setVisibility(View.VISIBLE);
				fullscreenContainer.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
			}
		} else {
			// With no "path" extra, the text view is set to null and the web containers are
			// hidden, just as for plain text.
			pathText.setText(paths);
			pathText.setVisibility(View.VISIBLE);
			fullscreenContainer.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
		}
		// Each view gets its own listener instance; both listeners finish the activity.
		backText.setOnClickListener(new ScanResultClickListener(this));
		titleBar.setOnClickListener(new ScanResultClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Hiding the WebView before destroy() takes it off screen while it is torn down; the null
		// check covers a destroy that happens before onCreate has assigned it.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history. With no history left, it finishes the
		// activity and still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pausing and resuming the WebView along with the activity stops page scripts and media
		// while the screen is not in front.
		if(webView!=null){
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(webView!=null){
			webView.onResume();
		}
	}
}
