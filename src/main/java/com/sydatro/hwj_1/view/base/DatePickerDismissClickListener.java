/*
 * Click listener that closes the given DatePickerPopupWindow; the popup attaches it to its cancel
 * view.
 */
package com.sydatro.hwj_1.view.base;

import android.view.View;

class DatePickerDismissClickListener implements View.OnClickListener {
	final DatePickerPopupWindow picker;

	DatePickerDismissClickListener(DatePickerPopupWindow picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.dismiss();
	}
}
