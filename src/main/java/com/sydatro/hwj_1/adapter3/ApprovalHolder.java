/*
 * Caches the views of one approval row so ApprovalListAdapter.getView can rebind a recycled row
 * without repeated findViewById lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ApprovalHolder {
	final ApprovalListAdapter adapter;
	ImageView photo;
	TextView nameView;
	TextView detailView;
	TextView statusView;
	TextView actionButton;
	TextView dateView;
	RelativeLayout container;

	ApprovalHolder(ApprovalListAdapter adapter) {
		this.adapter = adapter;
	}
}
