/*
 * Touch listener that closes the given ThreeButtonPopupWindow on any touch action and consumes the
 * event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class ThreeButtonDismissTouchListener implements View.OnTouchListener {
	final ThreeButtonPopupWindow popup;

	ThreeButtonDismissTouchListener(ThreeButtonPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}
}
