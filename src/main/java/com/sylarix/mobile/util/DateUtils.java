/*
 * Static date helpers. Parsing and comparison are delegated to PubFun, while formatting, day
 * arithmetic and age are computed here with Calendar.
 */
package com.sylarix.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：字符串（yyyy-MM-dd）与日期互转、加天数、比较、计算年龄
 */
public class DateUtils {

	public static Date strToDate(String str) {
		return PubFun.parseDate(str, "yyyy-MM-dd");
	}

	public static Date getNextNDate(Date date, long n) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// n is narrowed to int, so values beyond the int range wrap; a negative n moves backwards.
		calendar.add(Calendar.DATE, (int) n);
		return calendar.getTime();
	}

	public static String dateToString(Date date, String format) {
		// A new formatter on every call means no formatter instance is shared between callers or
		// threads.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * date1早于date2返回-1，相同返回0，晚于返回1
	 */
	public static int compareDate(String date1, String date2) {
		return PubFun.compareDate(date1, date2);
	}

	/**
	 * 周岁：今天与出生日期相差的整年数
	 */
	public static int getAge(Date birthday) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
		// For example, with a year difference of 30, the same month, and today's day 5 before
		// birth day 9, the birthday is not yet reached, so the result is 29.
		if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
