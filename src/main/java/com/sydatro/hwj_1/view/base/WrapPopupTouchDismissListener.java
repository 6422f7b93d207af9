/*
 * Touch listener that dismisses its WrapContentPopupWindow on the first touch it receives and
 * returns true, marking that event as handled.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WrapPopupTouchDismissListener implements OnTouchListener {
	
	final WrapContentPopupWindow popup;

	WrapPopupTouchDismissListener(WrapContentPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent even) {
		popup.dismiss();
		return true;
	}
	
}
