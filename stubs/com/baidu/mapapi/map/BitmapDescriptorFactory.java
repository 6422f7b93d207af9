/*
 * Stand-in for the Baidu Map SDK, which can't be had here: makes BitmapDescriptors.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
