/*
 * Pairs a code with a display name as two strings.
 */
package com.eldevan.common.entity;

/**
 * 代码-名称对(下拉框选项)
 */
public class MyCodeEntity {

	private String value_code;// 代码
	private String value_name;// 名称

	/**
	 * Leaves both fields null, for code that fills the pair through setters afterwards.
	 */
	public MyCodeEntity() {
	}

	/**
	 * Stores both values as given in one step, including nulls.
	 */
	public MyCodeEntity(String value_code, String value_name) {
		this.value_code = value_code;
		this.value_name = value_name;
	}

	public String getValue_code() {
		return value_code;
	}
	public void setValue_code(String value_code) {
		this.value_code = value_code;
	}
	public String getValue_name() {
		return value_name;
	}
	public void setValue_name(String value_name) {
		this.value_name = value_name;
	}

}
