/*
 * Click listener that dismisses the ThreeButtonPopupWindow2 it was built with; that popup sets it
 * on its third button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;
import android.view.View.OnClickListener;

class ThreeButtonPopupDismissListener implements OnClickListener {
	
	final ThreeButtonPopupWindow2 popup;

	ThreeButtonPopupDismissListener(ThreeButtonPopupWindow2 popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
	
}
