/*
 * Plain holder for a named entry with a description, a status string and an enabled flag, each set
 * and read through plain accessors.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：版本检查结果
 */
public class SettingInfo {

	private String desc;
	private String name;
	private String status;
	/**
	 * Starts false until setEnabled is called.
	 */
	private boolean enabled;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
