/*
 * Touch listener for the date picker's backdrop that closes the popup only when a finger lifts
 * above the top of the ll_popup panel, and consumes every touch event.
 */
package com.sydatro.hwj_1.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.sydatro.hwj_1.R;

class DatePickerDismissTouchListener implements View.OnTouchListener {
	final DatePickerPopupWindow picker;

	DatePickerDismissTouchListener(DatePickerPopupWindow picker) {
		this.picker = picker;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Read on every event, so the check follows the panel's current layout position.
		int top = picker.contentView.findViewById(R.id.ll_popup).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < top) {
				picker.dismiss();
			}
		}

		return true;
	}
}
