/*
 * Mutable holder for a person's profile: name, phone, address, email, remark and avatar, each a
 * String that is null until set. Setters store values as given with no format checks, so any check
 * of phone or email format has to be done by the caller.
 */
package com.sydatro.hwj_1.model;

public class ProfileBean {

	private String name;	//姓名
	private String phone;	//手机
	private String address;	//地址
	private String email;	//邮箱
	private String remark;	//备注
	private String avatar;	//头像

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
