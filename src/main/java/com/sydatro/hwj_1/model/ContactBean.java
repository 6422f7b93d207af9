/*
 * Mutable holder for one contact's name, phone, email, company, title and remark, all null until
 * set and stored without checks. It is Serializable with no declared serialVersionUID, so the
 * runtime derives one from the class shape. Changing the fields breaks reading older serialized
 * copies.
 */
package com.sydatro.hwj_1.model;

import java.io.Serializable;

public class ContactBean implements Serializable{

	private String name;
	private String phone;
	private String email;
	private String company;
	private String title;
	private String remark;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
