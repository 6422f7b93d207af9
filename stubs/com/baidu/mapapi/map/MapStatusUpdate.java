/*
 * Stand-in for the Baidu Map SDK, which can't be had here: a change of zoom level or of centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final float zoom;
	private final LatLng target;

	/** zoom is NaN and target null when the update does not change them. */
	MapStatusUpdate(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
