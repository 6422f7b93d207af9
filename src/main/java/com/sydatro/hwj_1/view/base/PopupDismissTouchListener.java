/*
 * Touch listener that closes the given ConfirmPopupWindow2 on any touch action and consumes the
 * event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	final ConfirmPopupWindow2 popup;

	PopupDismissTouchListener(ConfirmPopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.dismiss();
		return true;
	}
}
