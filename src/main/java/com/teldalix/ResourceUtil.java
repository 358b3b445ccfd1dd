/*
 * Resolves resource ids at runtime from their names in the app's own package, for layouts, view
 * ids and drawables; getIdentifier returns 0 when no such resource exists.
 */
package com.teldalix;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
