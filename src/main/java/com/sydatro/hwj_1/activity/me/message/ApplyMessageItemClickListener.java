package com.sydatro.hwj_1.activity.me.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ApplyMessageItemClickListener implements OnItemClickListener {
	final ApplyMessageActivity activity;

	ApplyMessageItemClickListener(ApplyMessageActivity applyMessageActivity) {
		this.activity = applyMessageActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
	}
}
