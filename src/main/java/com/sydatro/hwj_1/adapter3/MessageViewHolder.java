/*
 * Caches both bubble sides of a chat row plus the name label. MessageAdapter uses it to switch
 * visibility and rebind a reused row without looking the views up again.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageViewHolder {

	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	RelativeLayout leftContainer;
	RelativeLayout rightContainer;
	ImageView leftAvatar;
	ImageView rightAvatar;
	TextView leftText;
	TextView rightText;
	TextView nameText;
}
