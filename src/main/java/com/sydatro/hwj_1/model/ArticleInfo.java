/*
 * Bean of six strings with plain accessors and no checks. Values are stored exactly as given and
 * nothing here parses or converts them, so imagePath and remark stay plain strings whatever they
 * hold.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：免费 Wi-Fi 热点 (imagePath = 纬度, remark = 经度)
 */
public class ArticleInfo {

	private String code;
	private String imagePath;
	private String remark;
	private String summary;
	private String title;
	private String url;

	public void setCode(String code) {
		this.code = code;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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
