/*
 * Plain bean holding an avatar URL, a nickname and a vip flag, each read and written only through
 * its getter and setter, with no checks or defaults beyond Java's null and false.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：调查问卷的选项 (vip = 选中)
 */
public class AccountInfo {

	private String avatarUrl;
	private String nickname;
	private boolean vip;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
