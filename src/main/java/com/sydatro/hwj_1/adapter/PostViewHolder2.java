package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * This caches the views of one collected-post row.
 */
class PostViewHolder2 {

	final PostListAdapter2 owner;

	PostViewHolder2(PostListAdapter2 owner) {
		this.owner = owner;
	}
	TextView heightText, maritalText, weightText, houseText, carText, petText, action;
	ImageView educationIcon, signatureImage, avatarImage;
}
