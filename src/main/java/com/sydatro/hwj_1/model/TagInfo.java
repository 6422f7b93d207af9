/*
 * Plain data holder with six string fields (code, kind, owner, state, tag, title). Each field is
 * stored and returned as given through its getter and setter. Nothing is validated, so null and
 * empty values pass through.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：通讯录联系人 / 会员搜索结果
 */
public class TagInfo {

	private String code;
	private String kind;
	private String owner;
	private String state;
	private String tag;
	private String title;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
