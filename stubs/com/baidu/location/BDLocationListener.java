/*
 * Stand-in for the Baidu Location SDK, which can't be had here: the listener a LocationClient
 * reports positions to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
