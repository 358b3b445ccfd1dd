/*
 * Rejects clicks that come too soon after the last accepted one, using a single static timestamp
 * shared by all callers.
 */
package com.sylarix.mobile.util;

/**
 * 双击屏蔽工具方法.
 */
public class ViewClickUtils {

	private static long lastClickTime;
	/**默认点击间隔**/
	private static int defaultDelayMillis=800;

	public static int getDefaultDelayMillis() {
		return defaultDelayMillis;
	}

	public static void setDefaultDelayMillis(int defaultDelayMillis) {
		ViewClickUtils.defaultDelayMillis = defaultDelayMillis;
	}
	
	public static boolean isFastClick() {
		return isFastClick(defaultDelayMillis);
	}
	
	public static boolean isFastClick(int delayMillis) {
		long time = System.currentTimeMillis();
		// Only accepted clicks move lastClickTime: after one accepted at 1000, a click at 1500 is
		// rejected and one at 1900 passes.
		if (time - lastClickTime < delayMillis) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

}
