/*
 * Formats and parses dates, creating a new SimpleDateFormat on each call in the default locale and
 * time zone. All parsing goes through parse, so getTimestamp, getMonths and DateTime2Date accept
 * either a date or a date-time and treat blank or unparsable text as absent.
 */
package com.eldevan.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类：日期统一为 yyyy-MM-dd（SQL 按文本比较），时间为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getDate() {
		return getDate(System.currentTimeMillis());
	}

	/**
	 * 毫秒数转日期 yyyy-MM-dd
	 */
	public static String getDate(long millis) {
		return new SimpleDateFormat(DATE).format(new Date(millis));
	}

	/**
	 * 当前时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateTime() {
		return new SimpleDateFormat(DATE_TIME).format(new Date());
	}

	/**
	 * 日期（或日期时间）文本转毫秒数，无法解析时返回 0
	 */
	public static long getTimestamp(String str) {
		Date d = parse(str);
		return d == null ? 0 : d.getTime();
	}

	/**
	 * 两个日期之间的整月数（不足一月不计），后者早于前者时为负数
	 */
	public static int getMonths(String start, String end) {
		Date d1 = parse(start);
		Date d2 = parse(end);
		if (d1 == null || d2 == null) {
			return 0;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		int months = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12
				+ (c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
		// Counts whole months only. When the end day of month is earlier, the last month is
		// incomplete, so the 15th to the 14th three months later gives 2. The else branch mirrors
		// this for negative spans.
		if (months > 0 && c2.get(Calendar.DAY_OF_MONTH) < c1.get(Calendar.DAY_OF_MONTH)) {
			months--;
		} else if (months < 0 && c2.get(Calendar.DAY_OF_MONTH) > c1.get(Calendar.DAY_OF_MONTH)) {
			months++;
		}
		return months;
	}

	/**
	 * 是否闰年
	 */
	public static boolean isLeapYear(int year) {
		// Gregorian rule: 2000 is a leap year and 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 日期时间文本转为 yyyy-MM-dd；空值或无法解析时原样返回
	 */
	public static String DateTime2Date(String str) {
		Date d = parse(str);
		if (d == null) {
			return str;
		}
		return new SimpleDateFormat(DATE).format(d);
	}

	private static Date parse(String str) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		str = str.trim();
		try {
			// Text longer than 10 characters is tried as a date-time first.
			return new SimpleDateFormat(str.length() > 10 ? DATE_TIME : DATE).parse(str);
		} catch (ParseException e) {
			try {
				// If the first attempt fails, the date pattern reads just the leading yyyy-MM-dd,
				// because DateFormat.parse need not consume the whole string; "2015-01-01 10:00"
				// still parses this way.
				return new SimpleDateFormat(DATE).parse(str);
			} catch (ParseException e1) {
				return null;
			}
		}
	}
}
