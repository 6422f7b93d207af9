/*
 * A pull refresh resets MyFansActivity to page 1, re-enables load-more and reloads. Load-more
 * requests the page in currentPage, which onAfterUIRun has already advanced.
 */
package com.sydatro.hwj_1.activity.me.fans;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class FansPullListener implements PullRefreshListener {
	
	final MyFansActivity activity;
	
	FansPullListener(MyFansActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh(int id) {
		activity.currentPage = 1;
		activity.listView.setRefreshTime();
		activity.listView.setPullLoadEnable(true);
		activity.loadFansList();

	}

	@Override
	public void onLoadMore(int id) {
		activity.loadFansList();

	}

}
