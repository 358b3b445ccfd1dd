/*
 * Small file-system helpers: reading the external-storage root, emptying a directory through
 * FileUtils.deleteFromDir with its SD-card exception logged and swallowed, and deleting a single
 * file.
 */
package com.eldevan.common.utils;

import java.io.File;

import android.os.Environment;

import com.sylarix.mobile.exception.SDCardNotExistException;
import com.sylarix.mobile.util.FileUtils;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * SD 卡根目录，未挂载时返回 null
	 */
	public static String getSDPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 删除目录下的全部文件（保留目录本身，同 FileUtils.deleteFromDir）；SD 卡未挂载时不做
	 */
	public static void clearFiles(String dirPath) {
		try {
			FileUtils.deleteFromDir(dirPath);
		} catch (SDCardNotExistException e) {
			CommonUtil.SaveLog("FileUtil", "SD卡未挂载", e);
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean delFile(String path) {
		if (path == null) {
			return false;
		}
		File f = new File(path);
		// The short-circuit means delete runs only for an existing regular file, so directories
		// and missing paths return false.
		return f.isFile() && f.delete();
	}
}
