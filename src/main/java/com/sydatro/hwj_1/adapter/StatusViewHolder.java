/*
 * Caches the title, subtitle and icon views of one status row, assigned by StatusListAdapter when
 * the row is inflated.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StatusViewHolder {
	final StatusListAdapter adapter;
	TextView title = null;
	TextView subtitle = null;
	ImageView icon = null;

	StatusViewHolder(StatusListAdapter adapter) {
		super();
		this.adapter = adapter;
	    title = null;
	    subtitle = null;
	    icon = null;
	}
}
