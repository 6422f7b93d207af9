/*
 * Caches the views of one contact row so ContactListAdapter looks them up once per inflated row
 * instead of on every getView call.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ContactViewHolder {
	final ContactListAdapter adapter;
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

	ContactViewHolder(ContactListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
