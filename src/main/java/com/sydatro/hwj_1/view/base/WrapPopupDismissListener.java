/*
 * Click listener that dismisses the WrapContentPopupWindow passed to it; that popup sets it on its
 * cancel button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;
import android.view.View.OnClickListener;

class WrapPopupDismissListener implements OnClickListener {
	
	final WrapContentPopupWindow popup;

	WrapPopupDismissListener(WrapContentPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}
	
}
