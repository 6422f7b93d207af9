/*
 * Holds the photo, title, subtitle and check views of one ImageTextListAdapter row, stored as the
 * row view's tag.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	final ImageTextListAdapter adapter;
	ImageView photo;
	TextView titleView;
	TextView subtitleView;
	ImageView checkView;

	ImageTextHolder(ImageTextListAdapter adapter) {
		this.adapter = adapter;
	}
}
