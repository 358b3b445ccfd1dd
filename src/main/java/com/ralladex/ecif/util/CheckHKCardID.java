/*
 * Checks the shape by regex, then checks a weighted mod-11 sum over the letters, the six digits
 * and the check character.
 */
package com.ralladex.ecif.util;

/**
 * 香港身份证号码校验：1至2位字母+6位数字+括号内的校验位，如 A123456(3)
 */
public class CheckHKCardID {

	public static boolean validateHKCard(String card) {
		if (card == null || !card.matches("^[A-Za-z]{1,2}\\d{6}\\([0-9Aa]\\)$")) {
			return false;
		}
		String id = card.toUpperCase();
		int letters = id.charAt(1) >= 'A' ? 2 : 1;
		// 单字母时前面补一个空格(值36)，8位字符依次乘9,8,...,2，加上校验位后须为11的倍数
		int sum = letters == 1 ? 36 * 9 : 0;
		// Example A123456(3): the sum starts at 324, A (10) times 8 plus the digits times 7 down
		// to 2 brings it to 481, and check 3 gives 484, which is 11 times 44, so it is valid.
		for (int i = 0; i < letters + 6; i++) {
			char c = id.charAt(i);
			int value = Character.isLetter(c) ? c - 'A' + 10 : c - '0';
			sum += value * (letters == 1 ? 8 - i : 9 - i);
		}
		char check = id.charAt(letters + 7);
		sum += check == 'A' ? 10 : check - '0';
		return sum % 11 == 0;
	}
}
