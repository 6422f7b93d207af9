/*
 * Stand-in for the Baidu Map SDK, which can't be had here: the description of an overlay to add.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	OverlayOptions() {
	}

	abstract Overlay build();
}
