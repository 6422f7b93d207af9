/*
 * View references for one DetailListAdapter row, a photo and five text views, kept as the row's
 * tag for reuse.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	final DetailListAdapter adapter;
	ImageView photoView;
	TextView nameView;
	TextView ageView;
	TextView tagView;
	TextView detailView;
	TextView distanceView;

	ItemHolder(DetailListAdapter adapter) {
		this.adapter = adapter;
	}
}
