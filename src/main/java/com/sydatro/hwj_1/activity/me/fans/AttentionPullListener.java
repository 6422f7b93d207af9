/*
 * Connects pull gestures to MyAttentionActivity's loader: a refresh restarts from page 1 and
 * re-enables load-more, while load-more fetches the page that currentPage already points to.
 */
package com.sydatro.hwj_1.activity.me.fans;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

class AttentionPullListener implements PullRefreshListener {
	
	final MyAttentionActivity activity;
	
	AttentionPullListener(MyAttentionActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh(int id) {
		activity.currentPage = 1;
		activity.listView.setRefreshTime();
		activity.listView.setPullLoadEnable(true);
		activity.loadAttentionList();

	}

	@Override
	public void onLoadMore(int id) {
		activity.loadAttentionList();

	}

}
