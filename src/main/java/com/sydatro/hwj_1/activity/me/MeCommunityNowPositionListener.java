/*
 * Jumps the city list to the section of the side-bar letter that was touched and shows that letter
 * in the overlay text.
 */
package com.sydatro.hwj_1.activity.me;

import com.sydatro.hwj_1.view.base.LetterTouchListener;

/**
 *点击了侧边栏后显示相应的item
 */
class MeCommunityNowPositionListener implements LetterTouchListener{
	MeCommunityNowActivity activity;
	
	MeCommunityNowPositionListener(MeCommunityNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(int position) { 
		// 点击了侧边栏后显示相应的item
		activity.cityListView.setSelection(activity.sectionHeaderPositions
				.get(position));
		// The same index reads both sectionHeaderPositions and sideBarLetters, so those two lists
		// must stay aligned.
		if (position>0) {
			activity.overlayText.setText(activity.sideBarLetters.get(position));
		}else {
			activity.overlayText.setText(activity.sideBarLetters.get(position));
		}
	}

}
