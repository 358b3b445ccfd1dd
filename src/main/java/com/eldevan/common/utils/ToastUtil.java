/*
 * Creates a Toast with the given text and duration, positions it with setGravity using the gravity
 * and x/y offsets, then shows it.
 */
package com.eldevan.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

	/**
	 * 在指定位置显示提示
	 */
	public static void show(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}
}
