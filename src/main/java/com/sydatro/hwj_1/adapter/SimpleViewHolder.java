/*
 * Caches the title and detail views of one SimpleListAdapter row so they are looked up once per
 * inflated view.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.TextView;

class SimpleViewHolder {

	final SimpleListAdapter owner;
	TextView titleView;
	TextView detailView;
	
	SimpleViewHolder(SimpleListAdapter owner){
		this.owner = owner;
	}
}
