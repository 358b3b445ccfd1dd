/*
 * Resolves every path against external storage: a leading "/" means absolute, anything else is
 * relative to the storage root. Most public methods first check that storage is mounted and throw
 * SDCardNotExistException otherwise. createSdcardFile returns null instead, and getFile, writeByte
 * and both copy methods skip the check. The stream copy loop is shared with ZipUtil.
 */
package com.sylarix.mobile.util;

import android.content.Context;
import android.os.Environment;

import com.sylarix.mobile.exception.SDCardNotExistException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件操作。相对路径（不以/开头）都相对SD卡根目录，绝对路径原样使用
 */
public class FileUtils {

	public static boolean isSDCardExit() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录，以/结尾
	 */
	public static String getSDPath() throws SDCardNotExistException {
		checkSDCard();
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	private static void checkSDCard() throws SDCardNotExistException {
		if (!isSDCardExit()) {
			throw new SDCardNotExistException();
		}
	}

	private static File file(String path) {
		// Example: "app/log.txt" becomes <storage root>/app/log.txt, while "/data/x" is used as
		// given.
		return path.startsWith("/") ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
	}

	public static File createSDDir(String dirName) throws SDCardNotExistException {
		checkSDCard();
		File dir = file(dirName);
		dir.mkdirs();
		return dir;
	}

	public static File createSDFile(String fileName) throws IOException, SDCardNotExistException {
		checkSDCard();
		File f = file(fileName);
		// Parents are created first because createNewFile throws when they are missing; an
		// existing file is left as it is and still returned.
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * SD卡上的文件（建好所在目录）；没有SD卡时返回null
	 */
	public static File createSdcardFile(String fileName) {
		if (!isSDCardExit()) {
			return null;
		}
		File f = file(fileName);
		f.getParentFile().mkdirs();
		return f;
	}

	/**
	 * 应用内部存储中的文件
	 */
	public static File createMemeryFile(Context context, String fileName) {
		return new File(context.getFilesDir(), fileName);
	}

	public static boolean isFileExist(String fileName) throws SDCardNotExistException {
		checkSDCard();
		return file(fileName).exists();
	}

	public static File getFile(String dir, String fileName) {
		return new File(file(dir), fileName);
	}

	/**
	 * 把输入流写入目录path下的文件fileName
	 */
	public static File write2SDFromInput(String path, String fileName, InputStream input)
			throws IOException, SDCardNotExistException {
		checkSDCard();
		File dir = file(path);
		dir.mkdirs();
		File f = new File(dir, fileName);
		// Only the output is closed here; input stays open and the caller must close it.
		OutputStream output = new FileOutputStream(f);
		try {
			copy(input, output);
		} finally {
			output.close();
		}
		return f;
	}

	public static boolean writeByte(File file, byte[] data) {
		try {
			OutputStream output = new FileOutputStream(file);
			try {
				output.write(data);
			} finally {
				output.close();
			}
			return true;
		} catch (IOException e) {
			// Any open, write or close failure is reported as false and never thrown.
			return false;
		}
	}

	/**
	 * 删除目录下的全部文件和子目录，目录本身保留
	 */
	public static void deleteFromDir(String dirName) throws SDCardNotExistException {
		checkSDCard();
		deleteChildren(file(dirName));
	}

	private static void deleteChildren(File dir) {
		File[] files = dir.listFiles();
		// listFiles gives null when the path is missing or is not a directory, so nothing happens
		// then.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are emptied first because File.delete only removes empty directories.
				deleteChildren(f);
			}
			f.delete();
		}
	}

	/**
	 * 复制文件，目标目录不存在时创建
	 */
	public static boolean copy(String from, String to) {
		try {
			File target = file(to);
			target.getParentFile().mkdirs();
			InputStream input = new FileInputStream(file(from));
			try {
				OutputStream output = new FileOutputStream(target);
				try {
					copy(input, output);
				} finally {
					output.close();
				}
			} finally {
				input.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void copy(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[8192];
		int count;
		// Stops at end of stream (-1); output is neither flushed nor closed here.
		while ((count = input.read(buffer)) > 0) {
			output.write(buffer, 0, count);
		}
	}
}
