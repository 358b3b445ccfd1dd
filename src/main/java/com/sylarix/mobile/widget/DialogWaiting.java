/*
 * A progress dialog using the R.style.dialog style and the R.layout.layout_progress layout; show
 * creates and displays one, and the caller keeps the returned instance to close it.
 */
package com.sylarix.mobile.widget;

import android.app.Dialog;
import android.content.Context;

import com.sylarix.mobilebiz.eldevan.R;

/**
 * 等待框：异步请求期间显示“正在加载...”
 */
public class DialogWaiting extends Dialog {

	public DialogWaiting(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.layout_progress);
	}

	public static DialogWaiting show(Context context) {
		DialogWaiting dialog = new DialogWaiting(context);
		dialog.show();
		return dialog;
	}

	/**
	 * 同dismiss（调用方的写法）
	 */
	public void dimiss() {
		dismiss();
	}
}
