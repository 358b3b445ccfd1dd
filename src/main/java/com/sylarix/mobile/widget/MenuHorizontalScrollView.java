/*
 * Scrolls a horizontal strip of children over a menu view placed underneath. Scroll x 0 shows the
 * menu through the first, see-through child, and scroll x equal to that child's width hides it.
 * Dragging is disabled, so only clickMenuBtn toggles menuOut and animates the scroll. menuOut is
 * static, so all instances share it, and each new instance resets it to false.
 */
package com.sylarix.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 滑动菜单：本视图叠在菜单之上，左侧透明占位，滚到最左时露出下面的菜单（menuOut），滚过占位宽度时菜单收起
 */
public class MenuHorizontalScrollView extends HorizontalScrollView {

	/** 菜单是否打开 */
	public static boolean menuOut;

	private LinearLayout content;
	private Button menuBtn;
	private int menuWidth;

	public MenuHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		menuOut = false;
	}

	/**
	 * @param children 依次横排的视图：children[0]为透明占位，其后为内容页
	 * @param sizeCallBack 计算各视图宽高
	 * @param menu 位于本视图下面的菜单（菜单打开时接收占位区域上的触摸）
	 */
	public void initViews(final View[] children, final SizeCallBack sizeCallBack, View menu) {
		content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		addView(content);
		for (View child : children) {
			// Children stay hidden until the first layout supplies their sizes, so they never show
			// at the wrong size.
			child.setVisibility(View.INVISIBLE);
			content.addView(child);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed right away so the sizing runs only on the first layout pass.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				sizeCallBack.onGlobalLayout();
				int width = getMeasuredWidth();
				int height = getMeasuredHeight();
				int[] size = new int[2];
				content.removeAllViews();
				for (int i = 0; i < children.length; i++) {
					sizeCallBack.getViewSize(width, height, i, size);
					children[i].setVisibility(View.VISIBLE);
					content.addView(children[i], size[0], size[1]);
				}
				sizeCallBack.getViewSize(width, height, 0, size);
				menuWidth = size[0];
				// Posted because the resized children are laid out only on the next pass, and
				// scrolling now would be clamped to the old content width.
				post(new Runnable() {
					@Override
					public void run() {
						scrollTo(menuOut ? 0 : menuWidth, 0);
					}
				});
			}
		});
	}

	public void setMenuBtn(Button menuBtn) {
		this.menuBtn = menuBtn;
	}

	/**
	 * 打开或收起菜单
	 */
	public void clickMenuBtn() {
		menuOut = !menuOut;
		smoothScrollTo(menuOut ? 0 : menuWidth, 0);
	}

	/**
	 * 菜单打开时，占位区域上的触摸交给下面的菜单
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Example: menuWidth 300 with the menu open (scrollX 0) returns false for touches at x <
		// 300, leaving them to the view underneath.
		if (menuOut && ev.getX() < menuWidth - getScrollX()) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 手指拖动由菜单按钮切换，拖动本身不滚动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
