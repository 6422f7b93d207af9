/*
 * Serializable bean of five strings, a visibility flag and a building id. Several named setters
 * and getters are aliases over the same five strings.
 */
package com.sydatro.hwj_1.model;

import java.io.Serializable;

/**
 * Describe：小区 (title = ID, footer = CNAME, subtitle = HNUMBER, content = ADDRESS, hint = isc)
 */
public class HintInfo implements Serializable {

	private String title;
	private String footer;
	private String subtitle;
	private String content;
	private String hint;
	private boolean visible;
	private String buildingId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getBuildingId() {
		return buildingId;
	}

	/**
	 * Writes title, so getTitle and getCommunityId both return it.
	 */
	public void setId(String id) {
		this.title = id;
	}

	/**
	 * Writes footer, which is read back by getFooter or getCommunityName.
	 */
	public void setName(String name) {
		this.footer = name;
	}

	/**
	 * Writes subtitle, which is read back by getSubtitle or getCommunityNumber.
	 */
	public void setHouseNumber(String houseNumber) {
		this.subtitle = houseNumber;
	}

	/**
	 * Writes content, which is read back by getContent.
	 */
	public void setAddress(String address) {
		this.content = address;
	}

	/**
	 * Writes hint, which is read back by getHint.
	 */
	public void setIsc(String isc) {
		this.hint = isc;
	}

	public String getCommunityId() {
		return title;
	}

	public String getCommunityName() {
		return footer;
	}

	public String getCommunityNumber() {
		return subtitle;
	}
}
