/*
 * Styles a TextView as a tappable row: label text appearance comes from the InputView attributes,
 * horizontal padding is in density-scaled pixels, and an arrow drawable sits on the right beside
 * any left drawable set in XML.
 */
package com.sylarix.mobilebiz.eldevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.sylarix.mobilebiz.eldevan.R;

public class CellOperate extends TextView {

	public CellOperate(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 带右侧箭头的操作项组件
	 * 
	 * @param context
	 * @param attrs
	 */
	public CellOperate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.InputView);
		// Index 2 of the InputView styleable gives the text style; when it is absent, the
		// input_lable style is used.
		int labelStyle = a.getResourceId(2, R.style.input_lable);
		a.recycle();
		setTextAppearance(context, labelStyle);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		float scale = displayMetrics.density;
		// Converts 5 and 10 dp to pixels and truncates; at density 1.5 that gives 7 and 15.
		int padding_left = (int) ((5) * scale);
		int padding_right = (int) ((10) * scale);
		setPadding(padding_left, 0, padding_right, 0);
		// Index 0 is the left drawable, and it is kept as the left one; the right side always
		// gets the arrow icon.
		Drawable drawable = getCompoundDrawables()[0];
		Drawable right = getResources().getDrawable(R.drawable.icon_arrow);
		setCompoundDrawablesWithIntrinsicBounds(drawable, null, right, null);
		// This gap is in raw pixels and is not scaled by density.
		setCompoundDrawablePadding(10);
	}

}
