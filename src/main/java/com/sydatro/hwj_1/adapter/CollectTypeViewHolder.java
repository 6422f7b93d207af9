/*
 * Caches the label TextView of one category row, filled in by CollectTypeAdapter after
 * construction.
 */
package com.sydatro.hwj_1.adapter;

import android.widget.TextView;

class CollectTypeViewHolder
{
	TextView label = null;
	final CollectTypeAdapter adapter;

	CollectTypeViewHolder(CollectTypeAdapter adapter) {
		super();
		this.adapter = adapter;
		label = null;
	}
}
