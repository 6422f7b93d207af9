/*
 * Serializable bean of nineteen profile strings, each with a plain getter and setter. They include
 * avatar, education, height, weight, income, marital status, house, car, pet and signature. Every
 * value, numbers such as height and weight included, is kept as text exactly as given, so parsing
 * or unit handling happens where it is used. Nothing is validated or defaulted, so an unset field
 * reads as null, and id and code are separate fields, neither derived from the other. No
 * serialVersionUID is declared, so Java derives one from the fields, and adding or removing one
 * makes earlier serialized copies unreadable.
 */
package com.sydatro.hwj_1.model;

import java.io.Serializable;

/**
 * Describe：收藏条目
 */
public class ExtendedProfile implements Serializable {

	private String avatar;
	private String car;
	private String code;
	private String education;
	private String flag;
	private String height;
	private String hobby;
	private String house;
	private String id;
	private String income;
	private String job;
	private String marital;
	private String nickname;
	private String pet;
	private String region;
	private String school;
	private String signature;
	private String tag;
	private String weight;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getMarital() {
		return marital;
	}

	public void setMarital(String marital) {
		this.marital = marital;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPet() {
		return pet;
	}

	public void setPet(String pet) {
		this.pet = pet;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
