/*
 * Caches the views of one PostListAdapter row: title, avatar, the picture container with its four
 * picture slots, content text, blank hint, and three icon-and-text pairs.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder {

	final PostListAdapter owner;

	PostViewHolder(PostListAdapter owner) {
		this.owner = owner;
	}
	TextView titleView;
	ImageView avatarView;
	
	LinearLayout imageContainer;
	/**
	 * Sized to four by PostListAdapter before the slots are looked up.
	 */
	ImageView[] imageViews;
	
	TextView contentView;
	TextView emptyHint;

	TextView secondaryText;
	ImageView secondaryIcon;
	TextView tertiaryText;
	ImageView tertiaryIcon;
	TextView quaternaryText;
	ImageView quaternaryIcon;
}
