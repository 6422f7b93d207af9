/*
 * Bean of five strings with plain accessors. parentId is just stored text, so nothing here links a
 * category to its parent or checks that the parent exists.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：私信聊天记录
 */
public class CategoryInfo {

	private String code;
	private String icon;
	private String name;
	private String parentId;
	private String sortOrder;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
