// Stand-in for the app framework com.windwolf, which can't be had here.
// ExchangeBean holds one HTTP request (url, body, caller's action tag) and its answer
// (response text, state, and the object a parse step attached).
package com.windwolf.exchange;

public class ExchangeBean {

	/** Response body text; null while no answer has arrived. */
	public String callBackContent;

	private String url;
	private String postContent;
	private String action = "";
	private Object parseBeanClass;
	private String state = "";

	String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	/** Never null: "" when setAction was not called. */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action == null ? "" : action;
	}

	public String getCallBackContent() {
		return callBackContent;
	}

	public Object getParseBeanClass() {
		return parseBeanClass;
	}

	public void setParseBeanClass(Object parseBeanClass) {
		this.parseBeanClass = parseBeanClass;
	}

	/** "0" once an answer arrived, "-1" when the server could not be reached, "" before. */
	public String getState() {
		return state;
	}

	void setState(String state) {
		this.state = state == null ? "" : state;
	}
}
