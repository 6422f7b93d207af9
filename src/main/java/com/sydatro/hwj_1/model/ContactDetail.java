/*
 * Bean of six strings with plain accessors, plus two extra setters that write into existing fields
 * instead of fields of their own.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：车位选项 / 邀请车辆 (phone = 车牌, department = 邀请时间)
 */
public class ContactDetail {

	private String company;
	private String contactName;
	private String department;
	private String phone;
	private String position;
	private String remark;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Stores into phone, so getPhone returns the plate and any phone number set before is
	 * overwritten.
	 */
	public void setLicensePlate(String licensePlate) {
		this.phone = licensePlate;
	}

	/**
	 * Stores into department; read it back with getDepartment, which overwrites nothing else.
	 */
	public void setInviteTime(String inviteTime) {
		this.department = inviteTime;
	}
}
