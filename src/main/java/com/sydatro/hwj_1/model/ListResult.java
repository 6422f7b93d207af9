/*
 * List reply bean whose setters use different names from its getters. setLoaded pairs with
 * isSuccess and isLoaded, setMessage with getMsg and setItems with getList. setDescription pairs
 * with getLastTime, and setCode with getRelation.
 */
package com.sydatro.hwj_1.model;

import java.util.ArrayList;

/**
 * Describe：私信列表返回信息 (lastTime = 首条的 create_time, relation = is_black)
 */
public class ListResult {

	private boolean success;
	/**
	 * Starts as an empty string rather than null, so getMsg is non-null unless setMessage(null)
	 * was called.
	 */
	private String msg = "";
	private ArrayList list;
	private String lastTime;
	private String relation;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList getList() {
		return list;
	}

	public String getLastTime() {
		return lastTime;
	}

	public String getRelation() {
		return relation;
	}

	public void setLoaded(boolean loaded) {
		this.success = loaded;
	}

	public boolean isLoaded() {
		return success;
	}

	public void setMessage(String message) {
		this.msg = message;
	}

	public void setItems(ArrayList items) {
		this.list = items;
	}

	public void setDescription(String description) {
		this.lastTime = description;
	}

	public void setCode(String code) {
		this.relation = code;
	}
}
