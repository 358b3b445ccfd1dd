/*
 * Sends a click to CommonUtil.alertBack with the activity given at construction. The listener
 * holds that activity reference for as long as the listener itself lives.
 */
package com.eldevan.common;

import android.app.Activity;
import android.view.View;

import com.eldevan.common.utils.CommonUtil;

/**
 * 编辑页面的返回按钮：与返回键相同，先确认是否放弃编辑
 */
public class BackOnClickListener implements View.OnClickListener {
	private Activity activity;

	public BackOnClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		CommonUtil.alertBack(activity);
	}
}
