/*
 * Touch listener that dismisses its ThreeButtonPopupWindow2 on the first touch it receives and
 * returns true, so the event counts as consumed.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ThreeButtonPopupTouchDismissListener implements OnTouchListener {
	
	final ThreeButtonPopupWindow2 popup;

	ThreeButtonPopupTouchDismissListener(ThreeButtonPopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent even) {
		popup.dismiss();
		return true;
	}
	
}
