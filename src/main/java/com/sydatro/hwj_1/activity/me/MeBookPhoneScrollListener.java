/*
 * Pauses the activity's image loader while the contact list is dragged or flung. Once scrolling
 * stops, it limits loading to the visible rows and resumes.
 */
package com.sydatro.hwj_1.activity.me;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 *滚动监听.
 */
class MeBookPhoneScrollListener implements OnScrollListener{
	MeBookPhoneActivity activity;
	
	MeBookPhoneScrollListener(MeBookPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			//判断当前的滚动位置在哪些项之间.
			ListView listView = (ListView)view;
			int startPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			// The last visible position can reach past the contact list, so it is clamped: with 20
			// contacts and a last visible position of 21, the limit ends at 19.
			if (lastPosition>=activity.allContacts.size()) {
				lastPosition = activity.allContacts.size()-1;
			}
			activity.imageLoader.setLoadLimit(startPosition, lastPosition);
			activity.imageLoader.unlock();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;

		default:
			break;
		}
	}
	
}
