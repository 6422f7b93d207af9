/*
 * Touch listener that closes the given ConfirmPopupWindow on any touch action, including the first
 * ACTION_DOWN, and consumes the event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class ConfirmDismissTouchListener implements View.OnTouchListener {
	final ConfirmPopupWindow confirm;

	ConfirmDismissTouchListener(ConfirmPopupWindow confirm) {
		this.confirm = confirm;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		confirm.dismiss();
		return true;
	}
}
