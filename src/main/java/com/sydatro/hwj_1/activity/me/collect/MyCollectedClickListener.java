/*
 * Closes MyCollectedActivity when either the back text or the back layout is tapped, with no
 * result code set.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.annotation.SuppressLint;
import android.view.View;

import com.sydatro.hwj_1.R;

class MyCollectedClickListener implements View.OnClickListener {
	final MyCollectedActivity activity;

	MyCollectedClickListener(MyCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.texttitlebar_back_button:
		case R.id.linearlayout_top_back:
			activity.finish();
		default:
			break;
		}
	}
}
