/*
 * Plain holder for an area code, a city code and a level string.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：举报原因 (level "1" = 选中)
 */
public class ShopInfo {

	private String areaCode;
	private String cityCode;
	/**
	 * Starts as "0", so a new entry is unselected until setLevel("1") is called.
	 */
	private String level = "0";

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
