/*
 * Holds the two status strings read from a reply's root element. commonParse fills both, and they
 * stay null when the reply cannot be parsed.
 */
package com.eldevan.common.xmlParse.bean;

/**
 * 接口返回的公共状态：rsStatus（0 成功）、rsErrorMsg
 */
public class CommonBean {

	private String rsStatus;
	private String rsErrorMsg;

	public String getRsStatus() {
		return rsStatus;
	}

	public void setRsStatus(String rsStatus) {
		this.rsStatus = rsStatus;
	}

	public String getRsErrorMsg() {
		return rsErrorMsg;
	}

	public void setRsErrorMsg(String rsErrorMsg) {
		this.rsErrorMsg = rsErrorMsg;
	}
}
