package com.sydatro.hwj_1.activity.me.message;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydatro.hwj_1.R;

class AtmeClickListener implements OnClickListener {
	final AtmeActivity activity;

	AtmeClickListener(AtmeActivity atmeActivity) {
		this.activity = atmeActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.top_more_layout:
		case R.id.imageView_back:
			activity.finish();
			break;
		case R.id.atme_praise:
			intent = new Intent(this.activity, AtmeDetailsActivity.class);
			intent.putExtra("flag", "2");
			activity.startActivity(intent);
			break;
		case R.id.atme_comment:
			intent = new Intent(this.activity, AtmeDetailsActivity.class);
			intent.putExtra("flag", "1");
			activity.startActivity(intent);
			break;

		}
	}
}
