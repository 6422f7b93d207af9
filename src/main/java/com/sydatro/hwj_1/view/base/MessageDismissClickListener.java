/*
 * Click listener that closes the given MessagePopupWindow; the popup attaches it to its close
 * button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class MessageDismissClickListener implements View.OnClickListener {
	final MessagePopupWindow messagePopup;

	MessageDismissClickListener(MessagePopupWindow messagePopup) {
		this.messagePopup = messagePopup;
	}

	@Override
	public void onClick(View v) {
		messagePopup.dismiss();
	}
}
