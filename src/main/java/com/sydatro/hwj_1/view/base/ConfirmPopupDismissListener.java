/*
 * Click listener that dismisses the ConfirmPopupWindow2 passed to it; that popup sets it on its
 * cancel button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;
import android.view.View.OnClickListener;

class ConfirmPopupDismissListener implements OnClickListener {
	
	final ConfirmPopupWindow2 popup;

	ConfirmPopupDismissListener(ConfirmPopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
	
}
