/*
 * Turns pull-to-refresh and load-more gestures on the AllActivity list into loadPosts calls with
 * an empty argument.
 */
package com.sydatro.hwj_1.activity.circle;

class AllRefreshListener implements
		com.sydatro.hwj_1.view.utils.PullRefreshListener {
	final AllActivity allActivity;

	AllRefreshListener(AllActivity allActivity) {
		this.allActivity = allActivity;
	}

	@Override
	public void onRefresh(int id) {
		// Refresh restarts at page 1 and re-enables load-more, so a list that reached its end can
		// page again; load-more keeps currentPage as it is.
		allActivity.currentPage = 1;
		allActivity.listView.setPullLoadEnable(true);
		allActivity.listView.resetFooter();
		allActivity.loadPosts("");
	}

	@Override
	public void onLoadMore(int id) {
		allActivity.loadPosts("");
	}

}
