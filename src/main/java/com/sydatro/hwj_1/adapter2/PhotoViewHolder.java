/*
 * Holds the container, photo, flag icon and name views of one photo tile, kept in the row's tag by
 * PhotoAdapter.
 */
package com.sydatro.hwj_1.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PhotoViewHolder {
	final PhotoAdapter adapter;
	RelativeLayout container;
	ImageView photo;
	ImageView flagIcon;
	TextView nameText;
	
	PhotoViewHolder(PhotoAdapter adapter) {
		this.adapter = adapter;
		
	}
}
