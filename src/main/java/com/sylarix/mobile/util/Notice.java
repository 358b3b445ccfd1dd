/*
 * Every overload ends in the six-argument alert, which shows a dialog titled 提示 with a positive
 * button and an optional negative one. The dialog is non-cancelable, so back presses and outside
 * touches do not close it and the user must press a button. A button with a null listener still
 * closes the dialog.
 */
package com.sylarix.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框：alert（一个或两个按钮）、alertAndFinish（确定后关闭界面）、confirm（确定/取消）
 */
public class Notice {

	public static void alert(Context context, String message) {
		alert(context, message, null);
	}

	public static void alert(Context context, String message, DialogInterface.OnClickListener listener) {
		alert(context, message, "确定", listener);
	}

	public static void alert(Context context, String message, String button,
			DialogInterface.OnClickListener listener) {
		alert(context, message, button, listener, null, null);
	}

	public static void alert(Context context, String message, String positive,
			DialogInterface.OnClickListener positiveListener, String negative,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(positive, positiveListener);
		// A null negative label gives a one-button dialog, and negativeListener is then ignored.
		if (negative != null) {
			builder.setNegativeButton(negative, negativeListener);
		}
		builder.show();
	}

	/**
	 * 提示后关闭当前界面
	 */
	public static void alertAndFinish(final Activity activity, String message) {
		alert(activity, message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs on the only button, so the activity ends only after the user acknowledges
				// the message.
				activity.finish();
			}
		});
	}

	public static void confirm(Context context, String message, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		alert(context, message, "确定", ok, "取消", cancel);
	}
}
