/*
 * Caches the photo, text views and container of one InfoListAdapter row, stored as the row view's
 * tag so recycled rows skip lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InfoHolder {
	final InfoListAdapter adapter;
	ImageView photo;
	TextView nameView;
	TextView titleView;
	TextView badgeView;
	TextView tagView;
	TextView detailView;
	TextView valueView;
	TextView actionView;
	TextView statusView;
	RelativeLayout container;
	InfoHolder(InfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
