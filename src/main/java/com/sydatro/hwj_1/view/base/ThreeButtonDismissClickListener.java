/*
 * Click listener that closes the given ThreeButtonPopupWindow; the popup attaches it to its cancel
 * button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class ThreeButtonDismissClickListener implements View.OnClickListener {
	final ThreeButtonPopupWindow popup;

	ThreeButtonDismissClickListener(ThreeButtonPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
