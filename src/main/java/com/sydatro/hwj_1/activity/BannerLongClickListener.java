package com.sydatro.hwj_1.activity;

import android.view.Gravity;
import android.view.View;

class BannerLongClickListener implements View.OnLongClickListener {
	final BannerPagerAdapter adapter;
	
	BannerLongClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long click not consumed.
		adapter.activity.sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);  
        return false;
	}
}
