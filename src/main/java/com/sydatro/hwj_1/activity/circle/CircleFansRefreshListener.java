/*
 * Drives paging of the fans list. A pull-to-refresh sets page back to 1, resets the footer and
 * re-enables load-more before reloading. Load-more calls the same loader with the page left
 * unchanged.
 */
package com.sydatro.hwj_1.activity.circle;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class CircleFansRefreshListener implements PullRefreshListener{
	
	final CircleFansActivity activity;

	CircleFansRefreshListener(CircleFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(int id) {
		activity.page=1;
		activity.listView.resetFooter();
		activity.listView.setPullLoadEnable(true);
		activity.loadFansList(activity.memberId, activity.type);
		
	}

	@Override
	public void onLoadMore(int id) {
		activity.loadFansList(activity.memberId, activity.type);
	}
	

}
