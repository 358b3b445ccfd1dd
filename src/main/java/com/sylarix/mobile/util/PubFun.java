/*
 * Handles "yyyy-MM-dd" date strings: the add methods parse, shift one Calendar field and reformat,
 * and compareDate reduces the result to -1/0/1. All of them go through parseDate, which returns
 * null for null or unparseable input. Each call builds its own SimpleDateFormat, so no formatter
 * is shared between threads.
 */
package com.sylarix.mobile.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 公用函数：日期（yyyy-MM-dd）的取当天、加减、比较，屏幕密度
 */
public class PubFun {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static String getCurrentDate() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	public static String addDay(String date, int count) {
		return add(date, Calendar.DATE, count);
	}

	public static String addMonth(String date, int count) {
		return add(date, Calendar.MONTH, count);
	}

	public static String addYear(String date, int count) {
		return add(date, Calendar.YEAR, count);
	}

	/**
	 * 不能解析的日期原样返回
	 */
	private static String add(String date, int field, int count) {
		Date d = parseDate(date, DATE_FORMAT);
		if (d == null) {
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		// Calendar.add carries into larger fields and clamps the day, e.g. day 31 plus one month
		// into a 30-day month gives day 30.
		calendar.add(field, count);
		return new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
	}

	/**
	 * 比较两个日期：date1早于date2返回-1，相同返回0，晚于返回1；不能解析时按字符串比较
	 */
	public static int compareDate(String date1, String date2) {
		Date d1 = parseDate(date1, DATE_FORMAT);
		Date d2 = parseDate(date2, DATE_FORMAT);
		int result;
		if (d1 != null && d2 != null) {
			result = d1.compareTo(d2);
		} else {
			// Used when either side fails to parse; String.valueOf turns null into "null", so null
			// input compares without an exception.
			result = String.valueOf(date1).compareTo(String.valueOf(date2));
		}
		return result < 0 ? -1 : (result > 0 ? 1 : 0);
	}

	/**
	 * 按格式解析日期，失败返回null
	 */
	public static Date parseDate(String date, String format) {
		if (date == null) {
			return null;
		}
		try {
			// The parser is lenient by default: an out-of-range month or day rolls over instead of
			// failing, and text after a valid prefix is ignored.
			return new SimpleDateFormat(format).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
