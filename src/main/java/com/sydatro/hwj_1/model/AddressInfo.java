/*
 * Serializable bean of five address strings (address, city, district, province, zip code), each
 * with a plain getter and setter and no validation. No serialVersionUID is declared, so Java
 * derives one from the class shape, and changing the fields makes earlier serialized copies
 * unreadable.
 */
package com.sydatro.hwj_1.model;

import java.io.Serializable;

/**
 * Describe：服务申请记录
 */
public class AddressInfo implements Serializable {

	private String address;
	private String city;
	private String district;
	private String province;
	private String zipCode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
