package com.eldevan.common.utils;

import java.io.File;
import java.util.Locale;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * 按文件类型生成打开文件的 Intent
 */
public class FileOpenUtil {

	/**
	 * 文件不存在时返回 null；未知类型按 任意类型 打开
	 */
	public static Intent getOpenFileIntent(String filePath) {
		if (filePath == null) {
			return null;
		}
		File file = new File(filePath);
		// isFile is false for directories as well as for missing paths, so a directory path also
		// yields null.
		if (!file.isFile()) {
			return null;
		}
		String type = null;
		// Only the last dot counts, so "a.tar.gz" looks up "gz". A name with no dot leaves type
		// null, which then becomes the wildcard.
		int dot = file.getName().lastIndexOf('.');
		if (dot >= 0) {
			String ext = file.getName().substring(dot + 1).toLowerCase(Locale.ENGLISH);
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		}
		if (type == null) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// NEW_TASK lets the Intent be started from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type);
		return intent;
	}
}
