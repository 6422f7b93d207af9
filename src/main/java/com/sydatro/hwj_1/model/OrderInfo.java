/*
 * Bean of five strings, amount, create time, order number, remark and status, each stored as
 * given. amount is kept as text, so any arithmetic on it needs parsing where it is used.
 */
package com.sydatro.hwj_1.model;

/**
 * Describe：服务电话
 */
public class OrderInfo {

	private String amount;
	private String createTime;
	private String orderNo;
	private String remark;
	private String status;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
