/*
 * Generic screen whose layout, title and right button come from intent extras, so one activity can
 * show different layouts.
 */
package com.sylarix.mobile;

import android.content.Intent;
import android.os.Bundle;

/**
 * @title BaseLayoutShowActivity
 * @description 作为根据客户需求，各个程序界面略有差别的界面，使用此界面可以输入相关参数调整界面显示
 */
public class BaseLayoutShowActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The layout resource ID arrives as a string; a missing or non-numeric extra makes
		// parseInt throw.
		int layout = Integer.parseInt(intent.getStringExtra("layout"));
		setContentView(layout);
		setTitle(intent.getBooleanExtra("showLeftButton", false), intent
				.getStringExtra("title"), intent.getStringExtra("rightButton"));
	}

	/**
	 * @title handleTitleBarEvent
	 * @description 点击右侧按钮时关闭窗口
	 */
	@Override
	protected void handleTitleBarEvent(int buttonType) {
		// Only the right button is handled here; the base class already finishes on the left one.
		if (buttonType == BaseActivity.RIGHT_BUTTON) {
			this.finish();
		}
	}
}
