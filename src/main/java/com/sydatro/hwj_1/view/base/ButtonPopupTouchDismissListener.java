/*
 * Touch listener that dismisses its ButtonPopupWindow on the first touch event it receives and
 * returns true, so that event counts as handled.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ButtonPopupTouchDismissListener implements OnTouchListener {
	
	final ButtonPopupWindow popup;

	ButtonPopupTouchDismissListener(ButtonPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent even) {
		popup.dismiss();
		return true;
	}
	
}
