/*
 * Caches the six child views of one user row. UserListAdapter fills them after inflation and reads
 * the holder back from the row's tag on reuse.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {

	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ImageView avatar;
	TextView nickname;
	TextView city;
	TextView occupation;
	TextView age;
	TextView inviteButton;
}
