/*
 * Holds one public static string constant, YANZHENG, for shared use.
 */
package com.sylarix.mobile.galdero.utils;

public class Constants {
	/**
	 * 验证
	 */
	public static final String YANZHENG = "yangzheng";
}
