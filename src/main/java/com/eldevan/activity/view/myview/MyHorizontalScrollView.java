/*
 * Horizontal scroll view that reports every scroll change to a single listener, as the horizontal
 * offset plus the width of its content.
 */
package com.eldevan.activity.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动位置的水平滚动条
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/**
	 * positionW 为当前滚动位置，scrollMaxWidth 为内容总宽度
	 */
	public interface Listener {
		/**
		 * Called on every scroll step, e.g. (300, 1200) when scrolled 300 pixels across content
		 * 1200 wide. scrollMaxWidth is the content width, not the largest offset, which is that
		 * width minus the view's own width.
		 */
		void OnScrollChanged(int positionW, int scrollMaxWidth);
	}

	private Listener listener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Skipped when there is no listener or no child, because the width comes from the first
		// child; vertical offsets are never reported.
		if (listener != null && getChildCount() > 0) {
			listener.OnScrollChanged(l, getChildAt(0).getWidth());
		}
	}
}
