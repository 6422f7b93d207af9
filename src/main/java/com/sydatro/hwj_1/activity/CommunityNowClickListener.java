/*
 * Handles the city list screen's buttons. The image and the location text clear the search box and
 * reload the open cities, and changeLayout closes the screen with a zoom transition.
 */
package com.sydatro.hwj_1.activity;

import android.view.View;

import com.sydatro.hwj_1.R;

class CommunityNowClickListener implements View.OnClickListener {
	final CommunityNowActivity activity;
	
	CommunityNowClickListener(CommunityNowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.img:
		case R.id.locate_text:
			activity.searchEdit.setText("");
			activity.loadOpenCities();
			break;
		case R.id.changeLayout:
			activity.finish();
			activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			break;
		default:
			break;
		}
	}
}
