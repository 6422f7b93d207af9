/*
 * Plain data holder for one person entry with seven string fields. Getters and setters only read
 * or assign them, so null and empty values pass through unchanged.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：粉丝 / 关注
 */
public class PersonInfo {

	/**
	 * Kept as a raw string. No date parsing or format check happens here, and the same holds for
	 * income.
	 */
	private String birthday;
	private String city;
	private String gender;
	private String hometown;
	private String income;
	private String name;
	private String occupation;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHometown() {
		return hometown;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
}
