/*
 * Reads the display width in pixels from the Context's resource display metrics.
 */
package com.eldevan.common.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getMetricsW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
