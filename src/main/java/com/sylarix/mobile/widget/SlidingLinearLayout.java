/*
 * A LinearLayout that takes a touch gesture away from its children when it starts within 20 pixels
 * of the left screen edge or while MenuHorizontalScrollView.menuOut is set.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout {
	private float lastMotionX = -1;
	
	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The raw X from the down event applies to the whole gesture.
			lastMotionX = (int) ev.getRawX();
		}
		if (lastMotionX < 20 || MenuHorizontalScrollView.menuOut)// 边缘向右滑动或菜单处于打开状态时 改为MENU的动作
			return true;
		return super.onInterceptTouchEvent(ev);
	}

}
