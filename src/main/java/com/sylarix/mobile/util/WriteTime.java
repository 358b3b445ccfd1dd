/*
 * Gives a millisecond timestamp string and writes info-level log lines under the tag WriteTime,
 * which callers combine to record when each step happens.
 */
package com.sylarix.mobile.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 耗时记录：各环节的时间点写入日志
 */
public class WriteTime {

	private static final String TAG = "WriteTime";

	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	public static void writeTime(String message) {
		Log.i(TAG, message);
	}
}
