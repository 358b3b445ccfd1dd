/*
 * Process-wide crash logger. init installs the singleton as the default uncaught handler and
 * remembers the previous one. On a crash it logs the exception, appends a trace to crash.log and
 * then hands the exception on.
 */
package com.sylarix.mobile.exception;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未捕获异常处理：把异常写入日志和应用目录下的 crash.log，再交给系统默认处理
 */
public class CustomException implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CustomException";

	private static CustomException instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	private CustomException() {
	}

	public static synchronized CustomException getInstance() {
		if (instance == null) {
			instance = new CustomException();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// Reads the current handler before replacing it; in the reverse order, defaultHandler
		// would end up pointing at this object.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "未捕获异常", ex);
		try {
			// Append mode keeps earlier crashes; each entry is a timestamp line plus the stack
			// trace. This relies on init having set context.
			PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true));
			out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + thread.getName());
			ex.printStackTrace(out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "写入异常日志失败", e);
		}
		// Chaining lets the previous handler still deal with the crash after it has been logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
