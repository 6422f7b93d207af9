/*
 * Bean of four strings, a description, icon, title and URL, each stored as given with a plain
 * getter and setter. Nothing here checks that url or icon is well formed.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：周边商家
 */
public class LinkItem {

	private String desc;
	private String icon;
	private String title;
	private String url;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
