package com.sydatro.hwj_1.view.utils;

import android.view.ViewTreeObserver;

/**
 * Takes the height of the header content, once laid out, as the pull distance that refreshes.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final MyListView listView;

	HeaderLayoutListener(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		if (listView.headerContainer.getHeight() > 0) {
			listView.refreshHeight = listView.headerContainer.getHeight();
			listView.headerContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
