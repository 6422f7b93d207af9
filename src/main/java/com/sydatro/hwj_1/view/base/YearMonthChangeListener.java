/*
 * Scroll listener shared by both date-picker wheels. Once a wheel stops, it copies the selected
 * entry into the picker's selectedYear or selectedMonth and into dateParams, telling the wheels
 * apart by their "year" or "month" tag.
 */
package com.sydatro.hwj_1.view.base;

import com.sydatro.hwj_1.disview.WheelView;
import com.sydatro.hwj_1.wheel.WheelScrollListener;

class YearMonthChangeListener implements WheelScrollListener {
	final DatePickerPopupWindow picker;

	YearMonthChangeListener(DatePickerPopupWindow picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		String tag = wheel.getTag().toString();
		// The index is a position in the static years or months array: a month wheel stopped at
		// index 12 stores the thirteenth entry.
		int index = wheel.getCurrentItem();
		if (tag.equals("year")) {
			System.out.println("year-================>" + DatePickerPopupWindow.years[index]);
			picker.selectedYear = DatePickerPopupWindow.years[index];
			picker.dateParams.put("year", picker.selectedYear);
		} else if (tag.equals("month")) {
			System.out.println("month-================>" + DatePickerPopupWindow.months[index]);
			picker.selectedMonth = DatePickerPopupWindow.months[index];
			picker.dateParams.put("month", picker.selectedMonth);
		}
	}
}
