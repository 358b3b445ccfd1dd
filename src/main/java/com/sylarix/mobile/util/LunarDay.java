/*
 * An immutable value created within the package, such as by Lunar.getLunarDay. It holds the
 * Gregorian date with a 0-based month, the lunar day as a number and as text, the lunar month
 * text, and the term and festival names, where "" means none.
 */
package com.sylarix.mobile.util;

/**
 * 日历中的一天：公历日、农历月日（中文）、节气、农历节日、公历节日
 */
public class LunarDay {

	private final int sYear;
	private final int sMonth;
	private final int sDay;
	private final int lDay;
	private final String lsMonth;
	private final String lsDay;
	private final String solarTerms;
	private final String lunarFestival;
	private final String solarFestival;
	/**
	 * Compared with the device clock once, at construction; it is not updated later.
	 */
	private final boolean today;

	LunarDay(int sYear, int sMonth, int sDay, int lDay, String lsMonth, String lsDay,
			String solarTerms, String lunarFestival, String solarFestival, boolean today) {
		this.sYear = sYear;
		this.sMonth = sMonth;
		this.sDay = sDay;
		this.lDay = lDay;
		this.lsMonth = lsMonth;
		this.lsDay = lsDay;
		this.solarTerms = solarTerms;
		this.lunarFestival = lunarFestival;
		this.solarFestival = solarFestival;
		this.today = today;
	}

	/** 公历日 */
	public int getsDay() {
		return sDay;
	}

	/** 农历日（数字） */
	public int getlDay() {
		return lDay;
	}

	/** 农历月：正、二……冬、腊，闰月前加“闰” */
	public String getLsMonth() {
		return lsMonth;
	}

	/** 农历日：初一……三十 */
	public String getLsDay() {
		return lsDay;
	}

	/** 节气，没有时为"" */
	public String getSolarTerms() {
		return solarTerms;
	}

	/** 农历节日，没有时为"" */
	public String getLunarFestival() {
		return lunarFestival;
	}

	/** 公历节日，没有时为"" */
	public String getSolarFestival() {
		return solarFestival;
	}

	public boolean isToday() {
		return today;
	}

	@Override
	public String toString() {
		// sMonth is 0-based, so 1 prints as 2月; empty term and festival strings add nothing after
		// the space.
		return sYear + "年" + (sMonth + 1) + "月" + sDay + "日 农历" + lsMonth + "月" + lsDay
				+ " " + solarTerms + lunarFestival + solarFestival;
	}
}
