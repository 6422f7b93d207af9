/*
 * Holds the views of one follow row, filled in by FollowListAdapter and kept on the row's tag so
 * recycling skips the findViewById lookups.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowViewHolder{
	final  FollowListAdapter adapter;
	ImageView avatar;
	TextView nameView;
	TextView badge;
	TextView tagView;
	TextView detailOne;
	TextView detailTwo;
	TextView detailThree;
	TextView followText;
	TextView followIcon;
	RelativeLayout layout;
	FollowViewHolder(FollowListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
