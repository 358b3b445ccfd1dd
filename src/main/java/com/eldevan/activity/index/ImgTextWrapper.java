/*
 * Keeps an ImageView and a TextView together as one pair.
 */
package com.eldevan.activity.index;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描    述：九宫格快捷功能实体
 */

class ImgTextWrapper {
	ImageView imageView;
	TextView textView;
}
