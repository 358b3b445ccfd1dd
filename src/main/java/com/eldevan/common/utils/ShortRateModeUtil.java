/*
 * Both dates are cut to yyyy-MM-dd and parsed through TimeUtil. The period runs to midnight after
 * the end date and is measured in whole days and in months rounded up. A year or more, and also
 * unparsable or reversed dates, return 100.
 */
package com.eldevan.common.utils;

import java.util.Calendar;

/**
 * 短期费率：按起保、终保日期（终保日当天计入保险期间）和短期费率方式求保费比例（百分数，满一年为 100）。
 * 方式：1 按短期月费率表；2 按月比例（月数/12）；3 按日比例（天数/365）；其他按短期月费率表。
 */
public class ShortRateModeUtil {

	/** 短期月费率表：保险期间 1 至 12 个月对应的百分比 */
	private static final double[] MONTH_RATES = { 10, 20, 30, 40, 50, 60, 70, 80, 85, 90, 95, 100 };

	public static double getShortRate(String beginDate, String endDate, String mode) {
		long begin = TimeUtil.getTimestamp(TimeUtil.DateTime2Date(beginDate));
		long end = TimeUtil.getTimestamp(TimeUtil.DateTime2Date(endDate));
		if (begin == 0 || end == 0 || end < begin) {
			return 100;
		}
		// 终保日当天计入，期间止于终保日次日零时
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(begin);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(end);
		c2.add(Calendar.DAY_OF_MONTH, 1);
		// Rounding after dividing by a day's milliseconds absorbs the one-hour shift when the span
		// crosses a daylight-saving change.
		int days = (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000.0);

		int months = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ (c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
		if (c2.get(Calendar.DAY_OF_MONTH) < c1.get(Calendar.DAY_OF_MONTH)) {
			months--;
		}
		Calendar full = (Calendar) c1.clone();
		// Example: begin on the 15th and end on the 20th two months later. The period stops on the
		// 21st and months starts at 2. full lands on the 15th, which is before the 21st, so months
		// becomes 3 and mode 1 returns 30.
		full.add(Calendar.MONTH, months);
		if (full.before(c2)) {
			months++; // 不足一月按一月计
		}
		if (months >= 12) {
			return 100;
		}
		if ("2".equals(mode)) {
			return MathUtil.roundDouble(months * 100.0 / 12, 4);
		}
		if ("3".equals(mode)) {
			// Example: a 30-day period in mode 3 gives 3000 / 365, rounded to 8.2192.
			return MathUtil.roundDouble(days * 100.0 / 365, 4);
		}
		return MONTH_RATES[Math.max(months, 1) - 1];
	}
}
