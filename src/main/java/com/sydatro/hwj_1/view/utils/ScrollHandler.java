package com.sydatro.hwj_1.view.utils;

import android.os.Handler;
import android.os.Message;

/**
 * MyListView's updateHandler: 0 ends the refresh, 1 ends the load-more, 2 (empty first page)
 * finishes loading.
 */
class ScrollHandler extends Handler {
	final MyListView listView;

	ScrollHandler(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			listView.finishRefresh();
			break;
		case 1:
			listView.stopLoadMore();
			break;
		case 2:
			listView.finishLoad();
			break;
		}
	}
}
