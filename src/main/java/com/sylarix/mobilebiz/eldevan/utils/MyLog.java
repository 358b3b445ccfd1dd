/*
 * Writes debug logs tagged with the caller class's simple name, only while isDebug is true.
 */
package com.sylarix.mobilebiz.eldevan.utils;

import android.util.Log;

public class MyLog {

	private static boolean isDebug = true;

	public static void d(Class<?> clazz, String msg) {
		if (isDebug) {
			Log.d(clazz.getSimpleName(), msg + "");
		}
	}

}
