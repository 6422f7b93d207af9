/*
 * Caches the ten views of one follow row, photo, texts, follow button and container, so
 * FollowListAdapter can rebind recycled rows without lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FollowHolder {
	final FollowListAdapter adapter;
	ImageView photo;
	TextView nameView;
	TextView flagView;
	TextView badgeView;
	TextView tagView;
	TextView distanceView;
	TextView ageView;
	TextView followButton;
	TextView followStatusView;
	RelativeLayout container;

	FollowHolder(FollowListAdapter adapter) {
		this.adapter = adapter;
	}
}
