/*
 * Locks every subclass to portrait on creation and exposes the lastTitle extra supplied by the
 * caller.
 */
package com.sylarix.mobile;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * @title ScreenOrientationActivity
 * @description 固定竖屏，不随手机旋转；提供启动方传入的上一界面标题（extra "lastTitle"）
 */
public class ScreenOrientationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses get the portrait lock only if their own onCreate calls super.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 上一界面的标题，用作返回按钮文字；未传入时为null
	 */
	protected String getLastTitle() {
		return getIntent().getStringExtra("lastTitle");
	}
}
