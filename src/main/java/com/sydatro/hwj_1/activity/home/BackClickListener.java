/*
 * Closes FreeInternetActivity when either the empty-hint view or the search layout is tapped;
 * clicks on any other view are ignored.
 */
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
		case R.id.home_empty_hint_view:
		case R.id.home_search_layout:
			activity.finish();
			break;
		}
	}
}
