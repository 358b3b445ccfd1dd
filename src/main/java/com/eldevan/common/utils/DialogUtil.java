/*
 * Builds platform dialogs from optional parts. showDialog creates an AlertDialog and shows it at
 * once. createProgressDialog only configures a ProgressDialog and leaves showing and dismissing to
 * the caller.
 */
package com.eldevan.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框工具类
 */
public class DialogUtil {

	/**
	 * 显示对话框；icon 为 -1、文字或按钮为 null 时不设置该项
	 */
	public static AlertDialog showDialog(Context context, int icon, String title, String message, View view,
			boolean cancelable, String positiveText, String negativeText,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// -1 means no icon. Any other value, including 0, is passed to setIcon as a resource id.
		if (icon != -1) {
			builder.setIcon(icon);
		}
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (view != null) {
			builder.setView(view);
		}
		builder.setCancelable(cancelable);
		if (positiveText != null) {
			// A button with text but a null listener still appears and just closes the dialog.
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		AlertDialog dialog = builder.create();
		dialog.show();
		// The dialog is already showing when returned, so callers keep it only to dismiss it or
		// query it later.
		return dialog;
	}

	/**
	 * 创建（不显示）进度对话框；style 为 ProgressDialog.STYLE_SPINNER(0) 或 STYLE_HORIZONTAL(1)
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, String message, int icon,
			boolean cancelable, int style) {
		ProgressDialog dialog = new ProgressDialog(context);
		if (title != null) {
			dialog.setTitle(title);
		}
		// Unlike the title, the message is set even when it is null.
		dialog.setMessage(message);
		if (icon != -1) {
			dialog.setIcon(icon);
		}
		dialog.setCancelable(cancelable);
		dialog.setProgressStyle(style);
		return dialog;
	}
}
