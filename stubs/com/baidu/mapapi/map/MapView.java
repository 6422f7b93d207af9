/*
 * Stand-in for the Baidu Map SDK, which can't be had here. The view draws no tiles; it holds the
 * BaiduMap that keeps what the app puts on the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Removes everything from the map. */
	public void onDestroy() {
		map.clear();
	}
}
