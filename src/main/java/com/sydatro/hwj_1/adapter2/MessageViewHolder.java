/*
 * Caches one message row's title, subtitle, status icon, badge and action button views for reuse
 * by MessageAdapter.
 */
package com.sydatro.hwj_1.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	final MessageAdapter adapter;
	TextView title;
	TextView subtitle;
	ImageView statusIcon;
	TextView badge;
	TextView actionButton;
	
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
		
	}
}
