/*
 * Keeps the floating overlay letter in step with the city list while it scrolls. itemSectionFlags
 * maps a row position to an index in the given letters list.
 */
package com.sydatro.hwj_1.activity.me;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.List;

class MeCommunityNowScrollListener implements OnScrollListener{
	MeCommunityNowActivity activity;
	private final List items;
	
	MeCommunityNowScrollListener(MeCommunityNowActivity activity, final List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滚动监听，根据可视范围的ListItem显示一个悬浮字符
		if (items.size()>0) {
			// A flag of zero or more is used directly as the letter index, and that row is
			// remembered as currentPosition. Scrolling up above it shows the previous letter: with
			// currentPosition 10 flagged 3, the overlay shows items.get(2).
			if (activity.itemSectionFlags.get(firstVisibleItem)
					.intValue() >= 0) {
				activity.overlayText
						.setText((CharSequence) items
								.get(activity.itemSectionFlags.get(
										firstVisibleItem).intValue()));
				activity.currentPosition = firstVisibleItem;

			} else {
				if (activity.currentPosition>firstVisibleItem) {
					activity.overlayText
					.setText((CharSequence) items
							.get(activity.itemSectionFlags.get(
									activity.currentPosition).intValue()-1));
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
