package com.sydatro.hwj_1.activity.home;

import android.view.View;

import com.sydatro.hwj_1.R;

class BackClickListener implements android.view.View.OnClickListener {
	final FreeInternetActivity activity;

	BackClickListener(FreeInternetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
		case R.id.back_button:
			activity.finish();
			break;
		}
	}
}
