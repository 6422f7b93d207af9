/*
 * Repeats the stored currentQuery search for pull-to-refresh and load-more gestures.
 */
package com.sydatro.hwj_1.activity.circle;

class SearchRefreshListener implements
		com.sydatro.hwj_1.view.utils.PullRefreshListener {
	final CircleSearchActivity searchActivity;

	SearchRefreshListener(CircleSearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void onRefresh(int id) {
		// Refresh resets pageIndex to 1 and re-enables load-more; load-more leaves pageIndex
		// unchanged.
		searchActivity.pageIndex = 1;
		searchActivity.resultList.setPullLoadEnable(true);
		searchActivity.searchPosts(searchActivity.currentQuery);
	}

	@Override
	public void onLoadMore(int id) {
		searchActivity.searchPosts(searchActivity.currentQuery);
	}

}
