/*
 * Plain option holder with title, subtitle and a selection flag, read and written only through
 * getters and setters.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：帖子分类选项
 */
public class SelectableItem {

	private String subtitle;
	private String title;
	/**
	 * Starts false, so a new item is unselected until setSelected(true).
	 */
	private boolean selected;

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
