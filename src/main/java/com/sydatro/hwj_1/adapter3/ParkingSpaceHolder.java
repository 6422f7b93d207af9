/*
 * Keeps the label, value and container views of one ParkingSpaceAdapter row so recycled rows skip
 * lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.LinearLayout;
import android.widget.TextView;

class ParkingSpaceHolder {
	final ParkingSpaceAdapter adapter;
	TextView labelView;
	TextView valueView;
	LinearLayout container;

	ParkingSpaceHolder(ParkingSpaceAdapter adapter) {
		this.adapter = adapter;
	}
}
