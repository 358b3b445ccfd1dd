/*
 * Fixed layout values for an icon grid: the row and column counts, a cell count, the first icon's
 * X/Y position, the icon width and height, and the row and column spacing.
 */
package com.teldalix;

public class Constant {
	public static final int ROW_COUNT = 2;                    // 图标阵列行数
	public static final int COL_COUNT = 18;                    // 图标阵列列数
	public static final int CELL_COUNT = 25;// 图标阵列个数

	public static final int X = 7881;                // 第一行第一列ICON的X坐标
	public static final int Y = 27609;                // 第一行第一列ICON的Y坐标
	public static final int WIDTH = 1198;            // ICON的宽度
	public static final int HEIGHT = 847;            // ICON的高度
	public static final int ROW_SPACING = 1891;        // 图标阵列行间距
	public static final int COL_SPACING = 1949;        // 图标阵列列间距
}
