package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one image card's views. The fields stay null until getView assigns them.
 */
class ImageItemViewHolder {

	final ImageItemAdapter adapter;

	ImageItemViewHolder(ImageItemAdapter adapter) {
		super();
		this.adapter = adapter;
		
		title = null;
		image = null;
		container = null;
	}

	TextView title;
	ImageView image;
	RelativeLayout container;
}
