package com.sydatro.hwj_1.activity.me.message;

import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;

class AtmeDetailsClickListener implements OnClickListener {
	final AtmeDetailsActivity activity;

	AtmeDetailsClickListener(AtmeDetailsActivity atmedetailsActivity) {
		this.activity=atmedetailsActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_back:
		case R.id.top_more_layout:
			activity.finish();
			break;

		}

	}
}
