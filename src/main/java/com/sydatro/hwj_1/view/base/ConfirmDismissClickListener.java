/*
 * Click listener that closes the given ConfirmPopupWindow; the popup attaches it to its cancel
 * button.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class ConfirmDismissClickListener implements View.OnClickListener {
	final ConfirmPopupWindow confirm;

	ConfirmDismissClickListener(ConfirmPopupWindow confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		confirm.dismiss();
	}
}
