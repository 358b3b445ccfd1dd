/*
 * Validates resident ID numbers. Both lengths check the format, the province prefix and a strict
 * birth date that is not in the future. Only the 18-digit form also verifies its final check
 * character.
 */
package com.ralladex.ecif.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验(15位、18位)
 */
public class IdcardValidator {

	/* 省、直辖市代码 */
	private static final String PROVINCE_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	/* 18位身份证前17位的加权因子 */
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/* 余数0-10对应的校验码 */
	private static final String VERIFY_CODES = "10X98765432";

	/**
	 * 18位身份证：6位地址码+8位出生日期+3位顺序码+1位校验码
	 */
	public boolean isValidate18Idcard(String idcard) {
		// Besides digits, only an x or X is allowed, and only in the last place; it is upper-cased
		// before the comparison below.
		if (idcard == null || !idcard.matches("^\\d{17}[0-9Xx]$")) {
			return false;
		}
		if (!isProvince(idcard.substring(0, 2)) || !isBirthday(idcard.substring(6, 14), "yyyyMMdd")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * POWER[i];
		}
		// The weighted sum modulo 11 indexes VERIFY_CODES. For example, remainder 2 requires X and
		// remainder 0 requires 1.
		return Character.toUpperCase(idcard.charAt(17)) == VERIFY_CODES.charAt(sum % 11);
	}

	/**
	 * 15位身份证：6位地址码+6位出生日期(yyMMdd)+3位顺序码
	 */
	public boolean isValidate15Idcard(String idcard) {
		if (idcard == null || !idcard.matches("^\\d{15}$")) {
			return false;
		}
		// The two-digit year always gets 19 prepended, so yy is read as 19yy.
		return isProvince(idcard.substring(0, 2)) && isBirthday("19" + idcard.substring(6, 12), "yyyyMMdd");
	}

	private boolean isProvince(String code) {
		// Surrounding commas stop a code from matching across the digits of two neighbouring
		// codes.
		return PROVINCE_CODES.contains("," + code + ",");
	}

	private boolean isBirthday(String birthday, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects impossible values such as month 13 or day 32 instead of rolling
		// them forward.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			// A birth date later than the current moment fails.
			return !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
