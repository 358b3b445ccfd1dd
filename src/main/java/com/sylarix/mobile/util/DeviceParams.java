/*
 * Static readers for build information, display metrics from the context's resources, and a coarse
 * network label.
 */
package com.sylarix.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备参数：系统版本、厂商、型号、屏幕、网络类型
 */
public class DeviceParams {

	public static String osVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static float density(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int screenWidth(Context context) {
		// Pixel counts, not density-independent units; divide by density() to get dp.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int screenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 当前网络：none（无网络）、wifi、mobile
	 */
	public static String networkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager and a missing active network both end up as none.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that exists but is not connected also counts as none.
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected type other than WiFi, not only cellular, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
