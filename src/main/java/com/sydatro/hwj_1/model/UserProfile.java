/*
 * Plain holder of sixteen string fields, set through setters and read back through getters.
 * Several fields are read both by their plain getter and by an alias getter further down. For
 * example, getAddress and getCity both return city, so one setCity call changes both. setRealName
 * and setUserName write the same field, so the later call wins. No value is checked or converted.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：邀请消息 / 家庭成员 (education = invite_record_no, zipCode = householder_no, job = relation, district = bind_member_no, company = is_agree, city = 地址, userName = realname)
 */
public class UserProfile {

	private String age;
	private String city;
	private String company;
	private String district;
	private String education;
	private String headPic;
	private String hobby;
	private String job;
	private String mobile;
	private String nickname;
	private String sex;
	private String zipCode;
	private String userName;
	private String userId;
	private String memberNo;
	private String state;

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Writes userName, the same field setUserName writes. After setUserName("a") then
	 * setRealName("b"), both getUserName and getName return "b".
	 */
	public void setRealName(String realName) {
		this.userName = realName;
	}

	/**
	 * From here down, each getter reads one field shared with a plain getter above, so the alias
	 * and the plain getter always return the same value. For example, getStatus returns what
	 * setCompany stored, and getRelation returns what setJob stored.
	 */
	public String getName() {
		return userName;
	}

	public String getPassword() {
		return userName;
	}

	public String getAddress() {
		return city;
	}

	public String getStatus() {
		return company;
	}

	public String getBindMemberNo() {
		return district;
	}

	public String getInviteRecordNo() {
		return education;
	}

	public String getRelation() {
		return job;
	}

	public String getHouseholderNo() {
		return zipCode;
	}
}
