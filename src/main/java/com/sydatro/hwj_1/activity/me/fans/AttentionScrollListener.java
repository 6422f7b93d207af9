/*
 * Locks the shared image loader while the list is being touched or flung. When scrolling stops, it
 * unlocks the loader, limited to the rows on screen.
 */
package com.sydatro.hwj_1.activity.me.fans;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sydatro.hwj_1.view.utils.ScrollStateListener;

class AttentionScrollListener implements ScrollStateListener {

	final MyAttentionActivity activity;

	AttentionScrollListener(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ListView listView = (ListView) view;
			int firstIndex = listView.getFirstVisiblePosition();
			int lastIndex = listView.getLastVisiblePosition();
			// The last visible position can go past the data, for example onto a footer row. With
			// 10 items and a last visible position of 11, the limit becomes 9.
			if (lastIndex >= activity.items.size()) {
				lastIndex = activity.items.size() - 1;
			}
			activity.imageLoader.setLoadLimit(firstIndex, lastIndex);
			activity.imageLoader.unlock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		}
	}
}
