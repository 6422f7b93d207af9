/*
 * Bean of six strings (author, cover URL, price, publisher, summary, title) with plain getters and
 * setters. price is kept as text, so any arithmetic or formatting has to parse it where it is
 * used.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：附近的人
 */
public class BookInfo {

	private String author;
	private String coverUrl;
	private String price;
	private String publisher;
	private String summary;
	private String title;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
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
}
