/*
 * Caches one record row's three texts, an extra text view and the clickable container for
 * RecordAdapter.
 */
package com.sydatro.hwj_1.adapter2;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordViewHolder {
	final RecordAdapter adapter;
	TextView titleText;
	TextView subtitleText;
	TextView detailText;
	TextView extraText;
	RelativeLayout container;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
		
	}
}
