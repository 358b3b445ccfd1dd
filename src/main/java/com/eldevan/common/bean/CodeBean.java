/*
 * Immutable code/value string pair: both values are set once in the constructor and only read
 * after that.
 */
package com.eldevan.common.bean;

/**
 * 代码-值对
 */
public class CodeBean {

	private String code;
	private String value;

	public CodeBean(String code, String value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

}
