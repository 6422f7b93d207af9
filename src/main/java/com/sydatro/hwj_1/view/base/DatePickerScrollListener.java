/*
 * Item-selection listener for both date-picker wheels that ignores every callback;
 * YearMonthChangeListener records the chosen year and month when scrolling finishes.
 */
package com.sydatro.hwj_1.view.base;

import android.widget.LinearLayout;

import com.sydatro.hwj_1.disview.WheelView;
import com.sydatro.hwj_1.wheel.WheelItemListener;

class DatePickerScrollListener implements WheelItemListener {
	final DatePickerPopupWindow picker;

	DatePickerScrollListener(DatePickerPopupWindow picker) {
		this.picker = picker;
	}

	@Override
	public void onItemSelected(WheelView wheel, int width, int height,
			LinearLayout element) {

	}

}
