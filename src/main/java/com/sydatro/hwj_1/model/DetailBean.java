/*
 * Plain holder for a detail item's title, content, author, date, location, category and tag
 * strings, all null until set. getType has no field of its own and returns date. So setDate also
 * changes the type a caller sees, and one instance cannot keep a separate date and type.
 */
package com.sydatro.hwj_1.model;

public class DetailBean {

	private String title;	//标题
	private String content;	//内容
	private String author;	//作者
	private String date;	//创建时间
	private String location;	//地点
	private String category;	//类别


    private String tag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	// msg_type is stored under date
	public String getType() {
		return date;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

    public void setTag(String tag) {
        this.tag = tag;
    }
}
