/*
 * Plain data holder for one selectable option with six string fields (code, name, remark, type,
 * unit, value). Each field has a getter and setter that simply read or assign it, with no checks,
 * so null or empty strings are stored and returned as given.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：楼栋 / 单元 / 房号选项
 */
public class ParamInfo {

	private String code;
	private String name;
	private String remark;
	private String type;
	private String unit;
	private String value;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
