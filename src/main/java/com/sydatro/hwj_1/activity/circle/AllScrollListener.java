/*
 * Pauses the activity's image loader while the list is dragged or flinging. When scrolling stops,
 * it limits loading to the visible rows and resumes the loader.
 */
package com.sydatro.hwj_1.activity.circle;

import android.widget.AbsListView;
import android.widget.ListView;

class AllScrollListener implements
		com.sydatro.hwj_1.view.utils.ScrollStateListener {
	final AllActivity allActivity;

	AllScrollListener(AllActivity allActivity) {
		this.allActivity = allActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 是当屏幕停止滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int start = ((ListView) view).getFirstVisiblePosition();
			int end = ((ListView) view).getLastVisiblePosition();
			// The last visible position can pass the end of postList; with 10 posts and last
			// visible position 10, end is clamped to 9.
			if (end >= allActivity.postList.size()) {
				end = allActivity.postList.size() - 1;
			}
			// The range is set before unlock, so the resumed loader works from the current visible
			// rows.
			allActivity.imageLoader.setLoadLimit(start, end);
			allActivity.imageLoader.unlock();
			break;
		// 滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			allActivity.imageLoader.lock();

			break;
		// 是当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			allActivity.imageLoader.lock();
			break;
		}

	}
}
