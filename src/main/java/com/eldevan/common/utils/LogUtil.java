/*
 * Sends a message to Log.e, Log.w or Log.i depending on whether the tag equals ERROR, WARMING or
 * anything else, and replaces a null message with an empty string.
 */
package com.eldevan.common.utils;

import android.util.Log;

/**
 * 日志工具类：级别常量作 tag 使用
 */
public class LogUtil {

	public static final String ERROR = "ERROR";
	public static final String WARMING = "WARMING";

	public static void log(String tag, String msg) {
		if (ERROR.equals(tag)) {
			Log.e(tag, msg == null ? "" : msg);
		} else if (WARMING.equals(tag)) {
			Log.w(tag, msg == null ? "" : msg);
		} else {
			Log.i(tag, msg == null ? "" : msg);
		}
	}
}
