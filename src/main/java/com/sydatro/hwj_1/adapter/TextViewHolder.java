/*
 * Keeps the title and subtitle views of one text row for TextListAdapter to reuse.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.TextView;

class TextViewHolder {
	final TextListAdapter adapter;
	TextView title = null;
	TextView subtitle = null;

	TextViewHolder(TextListAdapter adapter) {
		super();
		this.adapter = adapter;
	    title = null;
	    subtitle = null;
	}
}
