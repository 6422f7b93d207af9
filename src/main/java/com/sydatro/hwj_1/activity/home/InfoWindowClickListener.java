/*
 * Hides the map's info window when it is tapped, reaching the map through the MarkerClickListener
 * that created this listener.
 */
package com.sydatro.hwj_1.activity.home;

import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;

class InfoWindowClickListener implements OnInfoWindowClickListener {

	final MarkerClickListener markerListener;

	InfoWindowClickListener(MarkerClickListener markerListener) {
		this.markerListener = markerListener;
	}

	@Override
	public void onInfoWindowClick() {
		markerListener.activity.baiduMap.hideInfoWindow();

	}

}
