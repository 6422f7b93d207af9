/*
 * Stand-in for the Baidu Map SDK, which can't be had here: a window shown over a map point.
 * performClick is how a test or user clicks it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	private final BitmapDescriptor content;
	private final LatLng position;
	private final int yOffset;
	private final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor content, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.content = content;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	/** Clicks the window: calls its listener. */
	public void performClick() {
		if (listener != null) {
			listener.onInfoWindowClick();
		}
	}

	public BitmapDescriptor getBitmapDescriptor() {
		return content;
	}

	public LatLng getPosition() {
		return position;
	}
}
