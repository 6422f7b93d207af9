/*
 * Stops the fans list's image loader while the list is touched or flung. When scrolling settles,
 * it limits loading to the visible rows and resumes.
 */
package com.sydatro.hwj_1.activity.circle;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sydatro.hwj_1.view.utils.ScrollStateListener;

class CircleFansScrollListener implements ScrollStateListener{

	final CircleFansActivity activity;	
	
	CircleFansScrollListener(CircleFansActivity activity){
		this.activity = activity;	
	}		
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ListView list = (ListView) view;
			int start = list.getFirstVisiblePosition();
			int end = list.getLastVisiblePosition();
			// The last visible position can run past the data, for example onto the footer row.
			// With 10 fans and end 10, end is clamped to 9 so the limit stays within fansList.
			if (end >= activity.fansList.size()) {
				end = activity.fansList.size() - 1;
			}
			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			break;

		// Touch-scroll and fling both lock the loader, so images are fetched only once the list is
		// idle again.
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		default:;
		}
	}

}
