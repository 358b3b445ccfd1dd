/*
 * Measures a ListView at the full height of all its rows, so an enclosing ScrollView does the
 * scrolling.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 平铺列表：高度随全部列表项展开，不自带滚动（放在ScrollView中使用）
 */
public class TileListView extends ListView {

	public TileListView(Context context) {
		super(context);
	}

	public TileListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, and
		// AT_MOST with it lets ListView add up every row's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
