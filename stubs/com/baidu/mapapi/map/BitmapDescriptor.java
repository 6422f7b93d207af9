/*
 * Stand-in for the Baidu Map SDK, which can't be had here: an image for the map, kept as the
 * resource id or the view it was made from.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

	private final int resourceId;
	private final View view;

	BitmapDescriptor(int resourceId, View view) {
		this.resourceId = resourceId;
		this.view = view;
	}

	/** The drawable id it was made from, or 0. */
	public int getResourceId() {
		return resourceId;
	}

	/** The view it was made from, or null. */
	public View getView() {
		return view;
	}
}
