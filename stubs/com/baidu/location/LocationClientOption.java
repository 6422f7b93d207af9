/*
 * Stand-in for the Baidu Location SDK, which can't be had here: the options of a LocationClient.
 * The values are kept; only the address type changes what the stand-in reports (city and address
 * come only with "all").
 */
package com.baidu.location;

public class LocationClientOption {

	private boolean openGps;
	private String coorType;
	private String addrType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	boolean wantsAddress() {
		return "all".equals(addrType);
	}
}
