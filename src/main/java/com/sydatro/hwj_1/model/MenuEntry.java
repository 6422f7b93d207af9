/*
 * Bean of four strings, icon, name, sort and url, with plain accessors. sort is text, so ordering
 * by it compares strings unless a caller parses it.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：公告 / 资讯
 */
public class MenuEntry {

	private String icon;
	private String name;
	private String sort;
	private String url;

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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
