/*
 * Holds the four text views of one notice row; NoticeListAdapter assigns them once per inflated
 * row.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.TextView;

class NoticeViewHolder
{
	final NoticeListAdapter adapter;
	TextView title = null;
	TextView content = null;
	TextView footer = null;
	TextView action = null;

	NoticeViewHolder(NoticeListAdapter adapter) {
		super();
		this.adapter = adapter;
		title = null;
		content = null;
		action = null;
	}
}
