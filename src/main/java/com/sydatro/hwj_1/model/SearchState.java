/*
 * Holds a checked flag, a message string and a raw result list. Values are put in with setters and
 * read back with getters, with no other logic.
 */
package com.sydatro.hwj_1.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：帖子列表返回信息 (keyword = msg)
 */
public class SearchState {

	private boolean checked;
	private String keyword;
	private ArrayList results;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public ArrayList getResults() {
		return results;
	}

	/**
	 * The argument is cast, so it must be an ArrayList or a subclass, or a ClassCastException is
	 * thrown. Null passes through.
	 */
	public void setResults(List<CompanyInfo> results) {
		this.results = (ArrayList) results;
	}

	/**
	 * Returns whatever setKeyword stored. No getter for keyword exists apart from this one.
	 */
	public String getMessage() {
		return keyword;
	}
}
