package com.sydatro.hwj_1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * This caches the views of one circle post row.
 */
class ProductViewHolder {

	final ProductAdapter owner;

	ProductViewHolder(ProductAdapter owner) {
		this.owner = owner;
	}
	TextView addressView, codeView, phoneView, websiteView, faxView, noteView;
	ImageView flagIcon, logoView, tagIcon;
}
