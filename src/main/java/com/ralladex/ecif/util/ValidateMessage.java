/*
 * Immutable pair of a success flag and a message, set once in the constructor and only read
 * afterwards.
 */
package com.ralladex.ecif.util;

/**
 * 字段校验结果：成功时message为(整理后的)字段值，失败时为错误提示
 */
public class ValidateMessage {

	private boolean success;
	private String message;

	public ValidateMessage(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
