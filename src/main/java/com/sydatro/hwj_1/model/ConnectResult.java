/*
 * Result bean adding two flags to BaseResult. hasNewDiscuss and hasNewPraise are aliases that read
 * timeout and cached, and getMsg forwards to the inherited getMessage.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：是否有新消息 (timeout = 有新评论, cached = 有新赞)
 */
public class ConnectResult extends BaseResult {

	private boolean timeout;
	private boolean cached;

	public boolean isTimeout() {
		return timeout;
	}

	public void setTimeout(boolean timeout) {
		this.timeout = timeout;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public boolean hasNewDiscuss() {
		return isTimeout();
	}

	public boolean hasNewPraise() {
		return isCached();
	}

	public String getMsg() {
		return getMessage();
	}
}
