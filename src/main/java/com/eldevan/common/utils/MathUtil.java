/*
 * Decimal arithmetic, parsing and rounding for amounts and rates. Every double becomes a
 * BigDecimal through its shortest string form, so 0.1 + 0.2 gives 0.3 rather than
 * 0.30000000000000004. Results are rounded half-up and returned as doubles, as fixed-scale text,
 * or as text with trailing zeros removed.
 */
package com.eldevan.common.utils;

import java.math.BigDecimal;

/**
 * 精确计算与格式化工具类（按十进制计算，四舍五入）
 */
public class MathUtil {

	public static double add(double v1, double v2) {
		return decimal(v1).add(decimal(v2)).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return decimal(v1).subtract(decimal(v2)).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return decimal(v1).multiply(decimal(v2)).doubleValue();
	}

	/**
	 * 转换失败（null、空串、非数字）时返回 0
	 */
	public static double parseDouble(String str) {
		try {
			// Double.parseDouble accepts "NaN" and "Infinity", so those are mapped to 0 here. Null
			// fails on trim and lands in the catch.
			double d = Double.parseDouble(str.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? 0 : d;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 转换失败时返回 0；带小数的取整数部分
	 */
	public static int parseInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			// Fallback for text like "12.7": parseInt rejects it, parseDouble gives 12.7, and the
			// cast truncates to 12. "3000000000" saturates to Integer.MAX_VALUE.
			return (int) parseDouble(str);
		}
	}

	/**
	 * 转换失败时返回 0；带小数的取整数部分
	 */
	public static long parseLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return (long) parseDouble(str);
		}
	}

	/**
	 * 四舍五入保留 scale 位小数
	 */
	public static double roundDouble(double v, int scale) {
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return v;
		}
		return decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入保留 2 位小数
	 */
	public static double roundDouble2(double v) {
		return roundDouble(v, 2);
	}

	/**
	 * 最多 2 位小数，去掉末尾的 0，如 15.0 为 "15"
	 */
	public static String formatDouble(double v) {
		return trim(v, 2);
	}

	/**
	 * 固定 scale 位小数，如 (0.855, 4) 为 "0.8550"
	 */
	public static String formatDouble2(double v, int scale) {
		return fixed(v, scale);
	}

	/**
	 * 固定 2 位小数（交强险保费）
	 */
	public static String formatDouble3(double v) {
		return fixed(v, 2);
	}

	/**
	 * 最多 scale 位小数，去掉末尾的 0
	 */
	public static String formatDouble4(double v, int scale) {
		return trim(v, scale);
	}

	/**
	 * 固定 2 位小数（金额）
	 */
	public static String formatDouble5(double v) {
		return fixed(v, 2);
	}

	/**
	 * 最多 6 位小数，去掉末尾的 0（费率）
	 */
	public static String formatDouble6(double v) {
		return trim(v, 6);
	}

	private static BigDecimal decimal(double v) {
		// Double.toString keeps the short decimal form, so 0.855 rounds to 0.86 at scale 2 instead
		// of being read as 0.85499999... and rounding to 0.85.
		return new BigDecimal(Double.toString(v));
	}

	private static String fixed(double v, int scale) {
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return String.valueOf(v);
		}
		return decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String trim(double v, int scale) {
		if (Double.isNaN(v) || Double.isInfinite(v)) {
			return String.valueOf(v);
		}
		BigDecimal d = decimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP);
		// A value that rounds to zero, such as -0.001 at scale 2, returns "0" directly.
		if (d.signum() == 0) {
			return "0";
		}
		// toPlainString after stripping gives 15.00 → "15" and 1200.00 → "1200" rather than the
		// exponent form "1.2E+3".
		return d.stripTrailingZeros().toPlainString();
	}
}
