/*
 * Moves the city list to the section picked on the letter side bar and shows that section's key in
 * the overlay.
 */
package com.sydatro.hwj_1.activity;

import com.sydatro.hwj_1.view.base.LetterTouchListener;

class LetterIndexListener implements LetterTouchListener {
	
	final CommunityNowActivity activity;
	
	LetterIndexListener(CommunityNowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLetterSelected(int keyindex) {
		// sectionStarts and sectionKeys must use the same indexing as the side bar.
		activity.cityListView.setSelection(activity.sectionStarts.get(keyindex));
		if(keyindex > 0) {
			activity.overlayText.setText(activity.sectionKeys.get(keyindex).toString());
		} else {
			activity.overlayText.setText(activity.sectionKeys.get(keyindex).toString());
		}
	}
	
}
