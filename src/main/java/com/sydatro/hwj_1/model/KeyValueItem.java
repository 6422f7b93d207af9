/*
 * Bean of three strings, key, label and value, each with a plain getter and setter and no checks.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：帖子类型 / 服务图标
 */
public class KeyValueItem {

	private String key;
	private String label;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
