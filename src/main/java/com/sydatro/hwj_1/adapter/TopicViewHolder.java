/*
 * Holds the layout and text views of one topic row; TopicListAdapter fills these once per inflated
 * row and reads them back from the row's tag.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicViewHolder
{
	final TopicListAdapter adapter;
	RelativeLayout layout;
	TextView title = null;
	TextView subtitle = null;
	TextView date = null;
	TextView count = null;
	TextView action = null;

	TopicViewHolder(TopicListAdapter adapter) {
		super();
		this.adapter = adapter;
		title = null;
		subtitle = null;
		date = null;
		count = null;
		action = null;
	}
}
