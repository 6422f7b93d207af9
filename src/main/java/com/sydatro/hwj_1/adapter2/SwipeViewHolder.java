/*
 * Caches a swipe row's two texts and action button for SwipeAdapter.
 */
package com.sydatro.hwj_1.adapter2;

import android.widget.TextView;

class SwipeViewHolder {
	final SwipeAdapter adapter;
	TextView titleText;
	TextView subtitleText;
	TextView actionButton;
	
	SwipeViewHolder(SwipeAdapter adapter) {
		this.adapter = adapter;
		
	}
}
