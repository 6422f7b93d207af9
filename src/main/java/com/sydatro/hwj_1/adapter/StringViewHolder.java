/*
 * Caches the label view of one StringListAdapter row so findViewById runs once per inflated view.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.TextView;

class StringViewHolder {

	final StringListAdapter owner;
	TextView label;

	StringViewHolder(StringListAdapter owner) {
		this.owner = owner;
		this.label = null;
	}
}
