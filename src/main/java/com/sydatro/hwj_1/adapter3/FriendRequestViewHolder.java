/*
 * Holds the child views of one friend-request row. FriendRequestAdapter fills them right after
 * inflation and reads the holder back from the row's tag on reuse.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FriendRequestViewHolder {

	final FriendRequestAdapter adapter;

	FriendRequestViewHolder(FriendRequestAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	RelativeLayout container;
	ImageView avatar;
	TextView nickname;
	TextView signature;
	TextView remark;
	TextView statusButton;
	TextView actionButton;
}
