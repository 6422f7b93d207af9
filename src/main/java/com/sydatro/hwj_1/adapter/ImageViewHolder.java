/*
 * Caches the layout, title and image of one grid cell, set by ImageListAdapter after the cell is
 * inflated.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ImageViewHolder {
	final ImageListAdapter adapter;
	RelativeLayout layout;
	TextView title = null;
	ImageView image = null;

	ImageViewHolder(ImageListAdapter adapter) {
		super();
		this.adapter = adapter;
		title = null;
		image = null;
		layout = null;
	}
}
