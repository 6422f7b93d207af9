/*
 * Stand-in for the Baidu Map SDK initializer, which can't be had here. There is no map engine to
 * start, so initialize only records that it ran.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static volatile boolean initialized;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		initialized = true;
	}

	/** Whether initialize has run in this process. */
	public static boolean isInitialized() {
		return initialized;
	}
}
