package com.sydatro.hwj_1.wheel;

import android.widget.LinearLayout;

import com.sydatro.hwj_1.disview.WheelView;

public interface WheelItemListener {

	/**
	 * @param wheel
	 *            the wheel view
	 * @param oldValue
	 *            the old value of item
	 * @param newValue
	 *            the new value of item
	 * @param pView
	 *            the linearlayout
	 */
	void onItemSelected(WheelView wheel, int oldValue, int newValue,
			LinearLayout pView);

}
