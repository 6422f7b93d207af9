/*
 * Click listener that dismisses the ButtonPopupWindow passed to its constructor; that popup sets
 * it on its cancel button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;
import android.view.View.OnClickListener;

class ButtonPopupDismissListener implements OnClickListener {
	
	final ButtonPopupWindow popup;

	ButtonPopupDismissListener(ButtonPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
	
}
