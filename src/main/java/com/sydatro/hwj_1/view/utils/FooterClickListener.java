package com.sydatro.hwj_1.view.utils;

import android.view.View;

/**
 * A tap on the footer loads more.
 */
class FooterClickListener implements View.OnClickListener {
	final MyListView listView;

	FooterClickListener(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
