/*
 * Stand-in for the Baidu Location SDK, which can't be had here. The positioning device is a
 * setting: start() reads the Java system properties hwj.location.lat and hwj.location.lng
 * (decimal degrees) and, when the option's address type is "all", hwj.location.city and
 * hwj.location.addr, all optional, and reports one BDLocation to the registered listeners on the
 * main thread. Without a usable latitude and longitude the report has no fix: both are
 * Double.MIN_VALUE and the city is null. stop() drops any report not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	public static final String PROPERTY_LATITUDE = "hwj.location.lat";
	public static final String PROPERTY_LONGITUDE = "hwj.location.lng";
	public static final String PROPERTY_CITY = "hwj.location.city";
	public static final String PROPERTY_ADDRESS = "hwj.location.addr";

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		final BDLocation location = readLocation(option.wantsAddress());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
		mainHandler.removeCallbacksAndMessages(null);
	}

	private static BDLocation readLocation(boolean withAddress) {
		Double latitude = readDegrees(PROPERTY_LATITUDE);
		Double longitude = readDegrees(PROPERTY_LONGITUDE);
		if (latitude == null || longitude == null) {
			return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f, null, null, null);
		}
		String city = withAddress ? System.getProperty(PROPERTY_CITY) : null;
		String address = withAddress ? System.getProperty(PROPERTY_ADDRESS) : null;
		return new BDLocation(latitude, longitude, 0f, city, address, null);
	}

	private static Double readDegrees(String property) {
		String value = System.getProperty(property);
		if (value == null) {
			return null;
		}
		try {
			return Double.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
