/*
 * Stand-in for the Baidu Location SDK, which can't be had here: one position report. With no fix
 * the latitude and longitude are Double.MIN_VALUE and the address fields null.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String city;
	private final String addrStr;
	private final String cityCode;

	public BDLocation(double latitude, double longitude, float radius, String city, String addrStr,
			String cityCode) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.city = city;
		this.addrStr = addrStr;
		this.cityCode = cityCode;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCityCode() {
		return cityCode;
	}
}
