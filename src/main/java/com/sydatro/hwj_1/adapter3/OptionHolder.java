/*
 * Keeps the title, value and container views of one OptionListAdapter row so recycled rows skip
 * view lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.LinearLayout;
import android.widget.TextView;

class OptionHolder {
	final OptionListAdapter adapter;
	TextView titleView;
	TextView valueView;
	LinearLayout container;

	OptionHolder(OptionListAdapter adapter) {
		this.adapter = adapter;
	}
}
