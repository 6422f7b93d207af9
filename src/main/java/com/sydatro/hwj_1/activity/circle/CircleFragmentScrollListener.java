/*
 * Pauses the home screen's image loader during touch-scroll and fling, and resumes it for the
 * visible range once idle. The bound comes from the static CircleFragmentActvity.postTypes list,
 * and onScroll is left empty.
 */
package com.sydatro.hwj_1.activity.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class CircleFragmentScrollListener implements OnScrollListener{
	final CircleFragmentActvity activity;	
	
	CircleFragmentScrollListener(CircleFragmentActvity activity){
		this.activity = activity;	
	}	


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int start = view.getFirstVisiblePosition();
			int end = view.getLastVisiblePosition();
			// The visible range can extend past the data. For example, with 6 post types and last
			// position 6, end becomes 5.
			if (end >= CircleFragmentActvity.postTypes.size()) {
				end = CircleFragmentActvity.postTypes.size() - 1;
			}
			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			break;

		// Touch-scroll and fling both lock the loader until the next idle state unlocks it.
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
