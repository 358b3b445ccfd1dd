/*
 * Regex checks on trimmed strings for unsigned decimals and for the number of fraction digits;
 * hasPoint only looks for a dot. Null always fails.
 */
package com.eldevan.common.utils;

import java.util.regex.Pattern;

/**
 * 数字校验工具类
 */
public class NumberUtil {

	/**
	 * 是否为数字（整数或小数）
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		return Pattern.matches("^\\d+(\\.\\d+)?$", str.trim());
	}

	/**
	 * 是否含有小数点
	 */
	public static boolean hasPoint(String str) {
		return str != null && str.indexOf('.') >= 0;
	}

	/**
	 * 小数点后最多 2 位
	 */
	public static boolean point2Num(String str) {
		return pointNum(str, 2);
	}

	/**
	 * 小数点后最多 3 位
	 */
	public static boolean point3Num(String str) {
		return pointNum(str, 3);
	}

	/**
	 * 小数点后最多 4 位
	 */
	public static boolean point4Num(String str) {
		return pointNum(str, 4);
	}

	private static boolean pointNum(String str, int n) {
		if (str == null) {
			return false;
		}
		// At least one integer digit is required, and if a point appears it must be followed by 1
		// to n digits. With n = 2, "3.14" passes while "3.", ".5", "-1" and "3.141" fail.
		return Pattern.matches("^\\d+(\\.\\d{1," + n + "})?$", str.trim());
	}
}
