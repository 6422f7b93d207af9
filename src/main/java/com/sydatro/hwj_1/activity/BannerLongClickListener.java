package com.sydatro.hwj_1.activity;

import android.view.Gravity;
import android.view.View;

import image.capture.view.widget.CaptureView;

class BannerLongClickListener implements View.OnLongClickListener {
	final BannerPagerAdapter adapter;
	
	BannerLongClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// The page pressed is the one to save. Returning false leaves the long click not consumed.
		adapter.activity.captureView = (CaptureView) v;
		adapter.activity.sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);  
        return false;
	}
}
