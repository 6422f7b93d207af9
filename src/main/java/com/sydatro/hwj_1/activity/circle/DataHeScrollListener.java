/*
 * Pages and throttles image loading for CircleDataHeActivity's post list. When scrolling stops on
 * the last row, it asks loadMemberData for more, then limits the image loader to the visible rows
 * and unlocks it; dragging and flinging lock the loader.
 */
package com.sydatro.hwj_1.activity.circle;

import android.widget.AbsListView;

class DataHeScrollListener implements AbsListView.OnScrollListener {
	final CircleDataHeActivity dataHeActivity;

	DataHeScrollListener(CircleDataHeActivity dataHeActivity) {
		this.dataHeActivity = dataHeActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 是当屏幕停止滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// getCount counts every row the list shows, so this fires whenever the final row is
			// visible; with 12 rows, last visible position 11 triggers a load.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// 加载更多
				dataHeActivity.loadMemberData(dataHeActivity.memberId);
			}
			int start = view.getFirstVisiblePosition();
			int end = view.getLastVisiblePosition();
			// Clamps end to the last post index, e.g. 8 when postList has 9 posts and the last
			// visible position is 10.
			if (end >= dataHeActivity.postList.size()) {
				end = dataHeActivity.postList.size() - 1;
			}
			dataHeActivity.imageLoader.setLoadLimit(start, end);
			dataHeActivity.imageLoader.unlock();
			break;
		// 滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			dataHeActivity.imageLoader.lock();
			break;
		// 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			dataHeActivity.imageLoader.lock();
			break;
		}
	}

	/**
	 * Left empty; only scroll-state changes drive loading.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
