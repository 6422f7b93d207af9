/*
 * Keeps navigation inside the scan result WebView: every link URL is loaded into the same view,
 * and the default decision is then returned.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScanResultWebViewClient extends WebViewClient {
  final ScanResultActivity activity;

	ScanResultWebViewClient(ScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return super.shouldOverrideUrlLoading(view, url);
	}
}
