/*
 * Has the same value_code/value_name shape as MyCodeEntity but is a distinct type without the
 * two-argument constructor, so one cannot be passed where the other is expected.
 */
package com.eldevan.common.entity;

/**
 * 数据字典值(sys_param_value)
 */
public class SysParamValueEntity {

	private String value_code;
	private String value_name;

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
