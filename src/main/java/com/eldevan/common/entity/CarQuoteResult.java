/*
 * Wraps the outcome of a quote call as an int code, a message and an untyped payload.
 */
package com.eldevan.common.entity;

/**
 * 快速报价 计算/查询结果：retCode 0 成功，其他失败；object 为结果对象
 */
public class CarQuoteResult {

	/**
	 * An int that defaults to 0, so a fresh instance already reads as success until a failure code
	 * is stored.
	 */
	private int retCode;// 返回代码
	private String retMessage;// 返回信息
	/**
	 * Typed as Object, so readers must cast to whatever the producer stored, and it may still be
	 * null.
	 */
	private Object object;// 返回对象

	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public String getRetMessage() {
		return retMessage;
	}
	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}
	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}

}
