/*
 * Bean of ten strings with plain getters and setters and no checks or defaults, plus an id view
 * over one of those strings.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：圈子帖子 (name = 帖子编号)
 */
public class CompanyInfo {

	private String address;
	private String code;
	private String email;
	private String fax;
	private String logo;
	private String name;
	private String note;
	private String phone;
	private String tag;
	private String website;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * There is no separate id field: getId returns name, so setName also changes the id, and two
	 * entries with the same name share an id.
	 */
	public String getId() {
		return name;
	}
}
