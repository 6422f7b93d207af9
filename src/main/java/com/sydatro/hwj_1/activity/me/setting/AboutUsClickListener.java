/*
 * Handles clicks on the about-us screen: a click on the back row or on the title bar finishes the
 * activity, and any other view id falls through to the default case and does nothing.
 */
package com.sydatro.hwj_1.activity.me.setting;

import android.annotation.SuppressLint;
import android.view.View;

import com.sydatro.hwj_1.R;

class AboutUsClickListener implements View.OnClickListener {
	final AboutUsAcitivity activity;

	AboutUsClickListener(AboutUsAcitivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:
		case R.id.top_titlebar:
			activity.finish();
			break;
		default:
			break;
		}

	}

}
