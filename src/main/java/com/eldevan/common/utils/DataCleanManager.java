/*
 * Wipes the app's own stored data: cache folders, every database and all shared preference files.
 * Each public method works on its own. The file-based ones go through deleteFilesIn, which empties
 * a folder recursively but keeps the folder itself.
 */
package com.eldevan.common.utils;

import java.io.File;

import android.content.Context;
import android.os.Environment;

/**
 * 清除本应用的缓存、数据库和配置数据
 */
public class DataCleanManager {

	/**
	 * 清除内部缓存 /data/data/包名/cache
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	/**
	 * 清除外部缓存 /mnt/sdcard/Android/data/包名/cache
	 */
	public static void cleanExternalCache(Context context) {
		// Skipped unless external storage is mounted. A null from getExternalCacheDir is ignored
		// by deleteFilesIn.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesIn(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除全部数据库 /data/data/包名/databases
	 */
	public static void cleanDatabases(Context context) {
		// Deletes, by name, every database that this context lists.
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/**
	 * 清除配置数据 /data/data/包名/shared_prefs
	 */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		String[] files = dir.list();
		if (files == null) {
			return;
		}
		for (String file : files) {
			if (file.endsWith(".xml")) {
				// Each preference file is cleared and committed through the preferences API before
				// the files are deleted, so instances already held in memory are emptied as well.
				context.getSharedPreferences(file.substring(0, file.length() - 4), Context.MODE_PRIVATE)
						.edit().clear().commit();
			}
		}
		deleteFilesIn(dir);
	}

	private static void deleteFilesIn(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Recurses first so that a folder is empty before its own delete, because
				// File.delete fails on a non-empty directory.
				deleteFilesIn(f);
			}
			f.delete();
		}
	}
}
