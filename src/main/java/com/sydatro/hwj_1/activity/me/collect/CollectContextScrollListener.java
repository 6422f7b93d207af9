/*
 * Loads the next page when the list comes to rest on its last row, and limits image loading to the
 * rows on screen, locking the loader while the list moves.
 */
package com.sydatro.hwj_1.activity.me.collect;

import android.widget.AbsListView;
import android.widget.ListView;

class CollectContextScrollListener implements AbsListView.OnScrollListener {

	final CollectContextActivity activity;

	CollectContextScrollListener(CollectContextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Picks the loader by listType; each loader sends nothing once noMoreData is set.
	 */
	private void loadNextPageData() {
		if (activity.listType == 1) {
			activity.loadNotices();
		} else if (activity.listType == 2) {
			activity.loadCircumInfos();
		} else if (activity.listType == 3) {
			activity.loadCollectedPosts();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == view
					.getCount() - 1)
				loadNextPageData();

			ListView list = (ListView) view;

			int firstVisiblePosition = list.getFirstVisiblePosition();
			int lastVisiblePosition = list.getLastVisiblePosition();

			// Clamps to the last item index: with 12 items and last visible position 12, the limit
			// becomes 11.
			lastVisiblePosition = lastVisiblePosition >= activity.items.size() ? activity.items
					.size() - 1 : lastVisiblePosition;

			activity.imageLoader
					.setLoadLimit(firstVisiblePosition, lastVisiblePosition);
			// Unlocked only after the visible range is set.
			activity.imageLoader.unlock();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			// Touch scrolling and fling both lock the loader until the list is idle again.
			activity.imageLoader.lock();
			break;
		case SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		}
	}
}
