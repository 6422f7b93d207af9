/*
 * Holds a title view and an image view for one grid cell, tied to its CheckListAdapter owner.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {

	final CheckListAdapter owner;
	TextView title;
	ImageView image;

	GridViewHolder(CheckListAdapter owner) {
		this.owner = owner;
		this.title = null;
		this.image = null;
	}
}
