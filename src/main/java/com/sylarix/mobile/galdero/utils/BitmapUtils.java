/*
 * Reads only the image bounds first and picks a power-of-two sample so both sides fit within 1024.
 * It then decodes the file once with that sample.
 */
package com.sylarix.mobile.galdero.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取照片文件，过大时按比例缩小以免内存溢出
 */
public class BitmapUtils {

	private static final int MAX_SIDE = 1024;

	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For example, 4000×3000 steps to 2 and then 4, giving about 1000×750.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
