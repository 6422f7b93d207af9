/*
 * Caches the title and subtitle views of one row for TitleSubtitleAdapter, so reused rows skip the
 * view lookups.
 */
package com.sydatro.hwj_1.adapter3;

import android.widget.TextView;

class TitleSubtitleViewHolder {

	final TitleSubtitleAdapter adapter;
	TextView title;
	TextView subtitle;

	TitleSubtitleViewHolder(TitleSubtitleAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
