/*
 * Caches a card row's three text views, stored in the row's tag by CardAdapter.
 */
package com.sydatro.hwj_1.adapter2;

import android.widget.TextView;

class CardViewHolder {
	final CardAdapter adapter;
	TextView titleText;
	TextView subtitleText;
	TextView detailText;
	CardViewHolder(CardAdapter adapter){
		this.adapter = adapter;
	}
}
