/*
 * Holds the preferences file name under which Inspection_MainActivity caches the daily code.
 */
package com.galdero.utils;

public class Constants {

	/* 保存验车码信息的preference名称 */
	public static final String YANZHENG = "yangzheng";

	}
