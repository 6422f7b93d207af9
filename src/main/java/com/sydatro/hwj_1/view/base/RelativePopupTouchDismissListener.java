/*
 * Touch listener that dismisses its RelativeLayoutPopupWindow on the first touch it receives and
 * returns true, so the event counts as consumed.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RelativePopupTouchDismissListener implements OnTouchListener {
	
	final RelativeLayoutPopupWindow popup;

	RelativePopupTouchDismissListener(RelativeLayoutPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View view, MotionEvent even) {
		popup.dismiss();
		return true;
	}
	
}
