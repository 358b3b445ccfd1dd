/*
 * Builds a LunarDay for one Gregorian date. ICU's ChineseCalendar gives the lunar month and day.
 * termDay computes the solar terms from a fixed UTC epoch plus the per-term minute offsets.
 * Festivals come from two tables keyed by "MMdd". The month argument is 0-based throughout and
 * also selects the two terms checked for that month.
 */
package com.sylarix.mobile.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历日期转农历（月日、节气、节日）
 */
public class Lunar {

	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
	private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
	private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
			"立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
			"立冬", "小雪", "大雪", "冬至"};
	/** 各节气距当年小寒的分钟数 */
	private static final int[] TERM_MINUTES = {0, 21208, 42467, 63836, 85337, 107014, 128867, 150921,
			173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494, 397447,
			419210, 440795, 462224, 483532, 504758};
	private static final String[][] SOLAR_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"},
			{"0308", "妇女节"}, {"0312", "植树节"}, {"0501", "劳动节"}, {"0504", "青年节"},
			{"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"},
			{"1001", "国庆节"}, {"1225", "圣诞节"}};
	private static final String[][] LUNAR_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵"},
			{"0505", "端午"}, {"0707", "七夕"}, {"0815", "中秋"}, {"0909", "重阳"}, {"1208", "腊八"}};

	/**
	 * @param month 公历月，从0开始（同Calendar.MONTH）
	 */
	public static LunarDay getLunarDay(int year, int month, int day) {
		Calendar solar = Calendar.getInstance();
		solar.clear();
		// Noon keeps the instant well inside the day, so a time-zone difference in the conversion
		// does not move it to a neighbouring day.
		solar.set(year, month, day, 12, 0);
		ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
		int lMonth = lunar.get(ChineseCalendar.MONTH) + 1;
		int lDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;

		String lsDay;
		if (lDay % 10 == 0) {
			lsDay = lDay == 10 ? "初十" : (lDay == 20 ? "二十" : "三十");
		} else {
			// Example: lDay 23 gives DAY_TENS[2] + DIGITS[2], i.e. 廿三; multiples of ten are
			// handled above because they would index DIGITS[-1].
			lsDay = DAY_TENS[lDay / 10] + DIGITS[lDay % 10 - 1];
		}

		String term = "";
		// Each Gregorian month holds two terms, so month m checks TERMS[2m] and TERMS[2m+1]; month
		// 0 checks 小寒 and 大寒.
		for (int i = month * 2; i <= month * 2 + 1; i++) {
			if (termDay(year, i) == day) {
				term = TERMS[i];
			}
		}
		// A leap month repeats a month number, so its days get no lunar festival.
		String lunarFestival = leap ? "" : festival(LUNAR_FESTIVALS, lMonth, lDay);
		String solarFestival = festival(SOLAR_FESTIVALS, month + 1, day);

		Calendar now = Calendar.getInstance();
		boolean today = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == month
				&& now.get(Calendar.DAY_OF_MONTH) == day;
		return new LunarDay(year, month, day, lDay, (leap ? "闰" : "") + MONTHS[lMonth - 1], lsDay,
				term, lunarFestival, solarFestival, today);
	}

	/**
	 * 第n个节气（0为小寒）在公历当月的日期
	 */
	private static int termDay(int year, int n) {
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(1900, Calendar.JANUARY, 6, 2, 5);
		long millis = utc.getTimeInMillis() + (long) (31556925974.7 * (year - 1900)) + TERM_MINUTES[n] * 60000L;
		utc.setTimeInMillis(millis);
		return utc.get(Calendar.DAY_OF_MONTH);
	}

	private static String festival(String[][] festivals, int month, int day) {
		String key = String.format("%02d%02d", month, day);
		for (String[] f : festivals) {
			if (f[0].equals(key)) {
				return f[1];
			}
		}
		return "";
	}
}
