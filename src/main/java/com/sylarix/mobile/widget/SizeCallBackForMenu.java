/*
 * Sizes sliding-menu views: onGlobalLayout must run first to cache the button width, which
 * getViewSize then subtracts from view 0 only.
 */
package com.sylarix.mobile.widget;

import android.widget.Button;

/**
 * 滑动菜单的尺寸：左侧占位宽度为屏宽减去菜单按钮宽度，菜单打开时右侧仍露出按钮
 */
public class SizeCallBackForMenu implements SizeCallBack {

	private final Button menuButton;
	private int menuButtonWidth;

	public SizeCallBackForMenu(Button menuButton) {
		this.menuButton = menuButton;
	}

	@Override
	public void onGlobalLayout() {
		menuButtonWidth = menuButton.getMeasuredWidth() + menuButton.getPaddingLeft();
	}

	/**
	 * @param paddings 输出：[0]宽，[1]高
	 */
	@Override
	public void getViewSize(int width, int height, int seq, int[] paddings) {
		// For example, with width 1080 and a button measured at 120 with left padding 20, view 0
		// gets 940 and every other seq gets 1080.
		paddings[0] = seq == 0 ? width - menuButtonWidth : width;
		paddings[1] = height;
	}
}
