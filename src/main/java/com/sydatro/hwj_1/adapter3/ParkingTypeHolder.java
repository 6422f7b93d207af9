/*
 * Keeps the label, value and container views of one ParkingTypeAdapter row so recycled rows skip
 * lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.LinearLayout;
import android.widget.TextView;

class ParkingTypeHolder {
	final ParkingTypeAdapter adapter;
	TextView labelView;
	TextView valueView;
	LinearLayout container;

	ParkingTypeHolder(ParkingTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
