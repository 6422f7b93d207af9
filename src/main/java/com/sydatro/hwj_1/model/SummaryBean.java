/*
 * Holds a title, subtitle, summary and a raw ArrayList of items, all null until set. setItems
 * keeps the reference it is given and getItems returns that same reference, so changes made
 * through either are shared.
 */
package com.sydatro.hwj_1.model;

import java.util.ArrayList;

public class SummaryBean {

	private String title;
	private String subtitle;
	private String summary;
	private ArrayList items;

	public String getTitle() {
		return title;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public ArrayList getItems() {
		return items;
	}
}
