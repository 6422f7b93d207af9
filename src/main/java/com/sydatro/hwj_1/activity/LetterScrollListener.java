/*
 * Updates the letter overlay as the city list scrolls, using the activity's rowSectionKeys, which
 * maps each row position to a section index.
 */
package com.sydatro.hwj_1.activity;

import android.widget.AbsListView;

import java.util.List;

class LetterScrollListener implements AbsListView.OnScrollListener {
	
	final CommunityNowActivity activity;
	private final List letters;
	
	LetterScrollListener(CommunityNowActivity activity, List letters) {
		this.activity = activity;
		this.letters = letters;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		if(letters.size() > 0) {
			// A row with a non-negative key starts a section and is remembered in lastIndex. On
			// other rows, scrolling back above lastIndex shows the letter before that section's
			// letter.
			if(activity.rowSectionKeys.get(firstVisibleItem) >= 0) {
				activity.overlayText.setText((CharSequence) letters.get(activity.rowSectionKeys.get(firstVisibleItem)));
				activity.lastIndex = firstVisibleItem;
			} else {
				if(activity.lastIndex > firstVisibleItem) {
					activity.overlayText.setText((CharSequence) letters.get(activity.rowSectionKeys.get(activity.lastIndex)-1));
				}
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
	}
}
