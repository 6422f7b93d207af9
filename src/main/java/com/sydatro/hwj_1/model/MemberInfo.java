/*
 * Serializable bean of four strings. bio, name and nickname have getters and setters, while token
 * has only a getter and stays null until a value is stored in it.
 */
package com.sydatro.hwj_1.model;

import java.io.Serializable;

/**
 * Describe：周边分类
 */
public class MemberInfo implements Serializable {

	private String bio;
	private String name;
	private String nickname;
	private String token;

	public String getBio() {
		return bio;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getToken() {
		return token;
	}
}
