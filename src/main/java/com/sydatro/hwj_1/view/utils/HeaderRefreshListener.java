package com.sydatro.hwj_1.view.utils;

/**
 * Called when PullToRefreshView's header is pulled and released.
 */
public interface HeaderRefreshListener {

	void onRefresh(PullToRefreshView view);
}
