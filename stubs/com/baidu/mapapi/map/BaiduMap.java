/*
 * Stand-in for the Baidu Map SDK, which can't be had here. It keeps the overlays added, the info
 * window shown, the last map status update and the my-location data as given. There is no touch
 * handling on a real map: performMarkerClick is how a test or user clicks a marker.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private InfoWindow infoWindow;
	private MapStatusUpdate mapStatus;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlays.add(overlay);
		return overlay;
	}

	/** Removes all overlays and the info window. */
	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	/** Clicks a marker: calls the marker click listener and returns what it returns. */
	public boolean performMarkerClick(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}

	/** The markers on the map, in the order added. */
	public List<Marker> getMarkers() {
		List<Marker> markers = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return Collections.unmodifiableList(markers);
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}
}
