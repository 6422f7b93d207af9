/*
 * Touch listener that closes the given MessagePopupWindow on any touch on its backdrop and
 * consumes the event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

class MessageDismissTouchListener implements View.OnTouchListener {
	final MessagePopupWindow messagePopup;

	MessageDismissTouchListener(MessagePopupWindow messagePopup) {
		this.messagePopup = messagePopup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		messagePopup.dismiss();
		return true;
	}
}
