/*
 * Holds the four views of one card row, so ApplyListAdapter looks them up once per inflated view
 * and reuses them when the row is recycled.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ApplyViewHolder {

	final ApplyListAdapter owner;
	TextView nameText;
	TextView timeText;
	TextView actionButton;
	ImageView statusIcon;

	ApplyViewHolder(ApplyListAdapter owner) {
		this.owner = owner;
		this.nameText = null;
		this.timeText = null;
		this.statusIcon = null;
		this.actionButton = null;
	}
}
