/*
 * Connects WebView page events to ScanResultActivity. Progress updates show, fill and hide the
 * activity's progress bar. A full-screen view from the page, such as a video, is put into
 * fullscreenContainer while the normal content is hidden, and the screen orientation is switched.
 * Hiding that view reverses each step and restores the orientation saved when it was shown. The
 * client's callback and saved orientation are kept between the show and hide calls.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 自定义的Client监听。监听ProgressBar当前进度，并把当前进度显示在ProgressBar上，
 * 并处理网页的全屏自定义视图。
 */
class ScanResultChromeClient extends WebChromeClient {
  final ScanResultActivity activity;

    ScanResultChromeClient(ScanResultActivity activity) {
		this.activity = activity;
	}

    /**
     * Orientation to restore when the custom view is hidden; it is overwritten on each successful
     * show, and portrait is used only if a hide runs without a show.
     */
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	private CustomViewCallback customViewCallback;
	
	@Override
    public void onHideCustomView() {
        activity.contentLayout.setVisibility(View.VISIBLE);
        // The content area becomes visible again even when no custom view is attached.
        if (activity.customView == null) {
            return;
        } else {
            activity.customView.setVisibility(View.GONE);
            activity.fullscreenContainer.removeView(activity.customView);
            activity.customView = null;
            activity.fullscreenContainer.setVisibility(View.GONE);
            // A failure from the page's callback is swallowed, so the orientation below is still
            // restored.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            activity.setRequestedOrientation(savedOrientation);
        }
    }
    
	@Override
	// 当网页未加载完成，则会有进度展示，加载完成则隐藏。
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; any lower value shows it again if hidden and sets its level,
		// so a page that reloads after finishing brings the bar back.
		if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
        // Delegates with the activity's current orientation as the requested one, so showing the
        // view keeps the current orientation.
        onShowCustomView(view, activity.getRequestedOrientation(), callback);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Below Ice Cream Sandwich, or when the SDK string cannot be parsed, the view is not shown
        // and the callback is not called.
        if(ScanResultActivity.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
        	return;
        }

    	activity.fullscreenContainer.addView(view);
        activity.customView = view;
        customViewCallback = callback;
        // The orientation is saved before it is changed, so onHideCustomView can restore it.
        savedOrientation = activity.getRequestedOrientation();
        activity.contentLayout.setVisibility(View.INVISIBLE);
        activity.fullscreenContainer.setVisibility(View.VISIBLE);
        activity.fullscreenContainer.bringToFront();
        activity.setRequestedOrientation(requestedOrientation);
    }
	
}
