/*
 * Checks the shape by regex, then maps the leading letter through LETTER_CODES and requires the
 * weighted digit sum to be a multiple of 10.
 */
package com.ralladex.ecif.util;

/**
 * 台湾身份证号码校验：1位字母+性别码(1或2)+8位数字，末位为校验码
 */
public class CheckTWCardID {

	/* 字母A-Z对应的两位数值 */
	private static final int[] LETTER_CODES = { 10, 11, 12, 13, 14, 15, 16, 17, 34, 18, 19, 20, 21, 22, 35, 23,
			24, 25, 26, 27, 28, 29, 32, 30, 31, 33 };

	public static boolean validateTWCard(String idCard) {
		if (idCard == null || !idCard.matches("^[A-Za-z][12]\\d{8}$")) {
			return false;
		}
		// Upper-casing first keeps the index in 0 to 25 for either case; for example, A maps to 10
		// and contributes 1 + 0×9 = 1.
		int code = LETTER_CODES[Character.toUpperCase(idCard.charAt(0)) - 'A'];
		// 字母两位数值的十位乘1、个位乘9，其后9位数字依次乘8,7,...,1,1，总和须为10的倍数
		int sum = code / 10 + (code % 10) * 9;
		for (int i = 1; i < 9; i++) {
			sum += (idCard.charAt(i) - '0') * (9 - i);
		}
		sum += idCard.charAt(9) - '0';
		return sum % 10 == 0;
	}
}
