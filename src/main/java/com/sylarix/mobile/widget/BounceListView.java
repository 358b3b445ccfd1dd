/*
 * A ListView that stretches past its top or bottom edge while the finger drags there, then springs
 * back on release. Each move event shifts the content by half the finger's travel, but only when
 * the first item is at the very top or the last item is visible. On release it jumps back to
 * scroll offset 0 and plays a 200 ms slide to hide the jump.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class BounceListView extends ListView {
	/**
	 * Last touch Y. It is set on down and replaced on every move, so each delta covers one move
	 * event, not the whole drag.
	 */
	private float y;

	private Context context;

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public BounceListView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		final int firstPos = getFirstVisiblePosition();
		final int lastPos = getLastVisiblePosition();
		final int itemCount = getCount();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			y = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Bounce back to the resting position when released past an edge
			Rect rect = new Rect();
			this.getLocalVisibleRect(rect);
			// On release it bounces back if the visible rect starts above zero or the last item is
			// on screen.
			if (rect.top < 0 || lastPos == itemCount - 1) {
				// The slide starts displaced by -rect.top and ends at 0, while scrollTo below
				// resets the real offset at once.
				TranslateAnimation am = new TranslateAnimation(0, 0, -rect.top,
						0);
				am.setDuration(200);
				BounceListView.this.startAnimation(am);
				scrollTo(0, 0);
			}

			break;
		case MotionEvent.ACTION_MOVE:
			float preY = y;
			float nowY = ev.getY();
			// The delta is negative when the finger moves down. A 30 px drag down gives -30, and
			// scrollBy(0, -15) pulls the content down by half that.
			int deltaY = (int) (preY - nowY);
			if (deltaY < 0) {
				final View topChildView = getChildAt(firstPos);
				// 下拉
				if (firstPos == 0 && topChildView != null && topChildView.getTop() == 0) {
					scrollBy(0, deltaY / 2);
				}
			} else if (deltaY > 0 && lastPos == itemCount - 1) {
				// 上拉
				scrollBy(0, deltaY / 2);
			}

			y = nowY;
			break;
		}
		// Every event still goes to ListView, so normal flinging and item clicks keep working
		// alongside the stretch.
		return super.onTouchEvent(ev);
	}

}
