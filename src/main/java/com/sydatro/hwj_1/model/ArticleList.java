/*
 * Bean of eight strings and a raw ArrayList of items, each with plain accessors. items is untyped,
 * so callers cast elements themselves and the compiler cannot check what goes in. setItems stores
 * the given list itself rather than a copy, so later changes to that list show through getItems.
 */
package com.sydatro.hwj_1.model;

import java.util.ArrayList;

/**
 * Describe：帖子列表项 (items = 图片路径)
 */
public class ArticleList {

	private String author;
	private String cover;
	private String date;
	private String extra;
	private String id;
	private String name;
	private String summary;
	private String type;
	private ArrayList items;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}
}
