/*
 * Pauses the activity's image loader while the nearby list is dragged or flung. Once scrolling
 * stops, it limits loading to the visible rows and then resumes the loader.
 */
package com.sydatro.hwj_1.activity.me;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 附近人物图片加载滚动监听
 * 
 * 
 */
class MePeopleNearScrollListener implements AbsListView.OnScrollListener {

	final MePeopleNearActivity activity;

    MePeopleNearScrollListener(final MePeopleNearActivity activity) {
    	this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ListView listView = (ListView) view;
			int firstVisibleItem = listView.getFirstVisiblePosition();
			int lastVisibleItem = listView.getLastVisiblePosition();

			// Visible positions can run past the data, so the end is clamped. With 10 people and
			// last visible 10 the limit becomes 0 to 9, and an empty list gives -1.
			if (lastVisibleItem >= activity.peopleList.size()) {
				lastVisibleItem = activity.peopleList.size() - 1;
			}

			activity.imageLoader.setLoadLimit(firstVisibleItem,
					lastVisibleItem);
			activity.imageLoader.unlock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		}
	}
}
