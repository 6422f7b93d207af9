package com.sydatro.hwj_1.view.utils;

/**
 * MyListView's load listener. The int is the callbackValue given to setLoadListener.
 */
public interface PullRefreshListener {

	void onRefresh(int id);

	void onLoadMore(int id);
}
