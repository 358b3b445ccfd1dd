/*
 * Treats null, empty and whitespace-only strings alike as empty, using String.trim.
 */
package com.eldevan.common.utils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * 为 null、空串或只有空白时返回 true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
