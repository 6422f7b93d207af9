/*
 * Drives paging of the posts list. Pull-to-refresh restarts at page 1, resets the footer and
 * re-enables load-more before requesting. Load-more requests with whatever currentPage already
 * holds.
 */
package com.sydatro.hwj_1.activity.me;

import com.sydatro.hwj_1.view.utils.PullRefreshListener;

/**
 * 发表列表下拉刷新事件监听
 * 
 * 
 */
class MePublishRefreshListener implements PullRefreshListener {

	final MePublishActivity activity;

    MePublishRefreshListener(final MePublishActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onRefresh(int id) {
		activity.currentPage = 1;
		activity.postListView.resetFooter();
		activity.postListView.setPullLoadEnable(true);
		activity.requestPosts();
	}

	@Override
	public void onLoadMore(int id) {
		activity.requestPosts();
	}
}
