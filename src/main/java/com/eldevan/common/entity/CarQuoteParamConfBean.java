/*
 * Holds an areacode and a status as plain strings with no validation. Both are null until set, and
 * unlike the offer bean this class is not Serializable.
 */
package com.eldevan.common.entity;

/**
 * 快速报价 参数配置(SFA_CARQUOTE_PARAM_CONF)
 */
public class CarQuoteParamConfBean {

	private String areacode;
	private String status;

	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
