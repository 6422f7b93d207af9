/*
 * Pauses the activity's image loader while the list is being dragged or is flinging. When
 * scrolling stops, it lets the loader fetch only the rows that are visible.
 */
package com.sydatro.hwj_1.activity.me.message;

import android.widget.AbsListView;
import android.widget.ListView;

import com.sydatro.hwj_1.view.utils.ScrollStateListener;

class MyMessageScrollListener implements ScrollStateListener {

	final MyMessageActivity activity;

	MyMessageScrollListener(MyMessageActivity myMessageActivity) {
		activity = myMessageActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当屏幕停止滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			ListView listView = (ListView) view;
			// 获取屏幕上第一条
			int start = listView.getFirstVisiblePosition();
			// 获取屏幕最后一条
			int end = listView.getLastVisiblePosition();
			// The last visible position can run past the data, so end is clamped to the last
			// message index. With 20 messages and a last visible position of 21, end becomes 19;
			// an empty list gives -1.
			if (end >= activity.messages.size()) {
				end = activity.messages.size() - 1;
			}
			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			break;
		// 当用户正在屏幕上滚，屏幕即将滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		// 当用户手指不在屏幕上，而屏幕仍然处于惯性滑动状态时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		default:
			break;
		}
	}

}
