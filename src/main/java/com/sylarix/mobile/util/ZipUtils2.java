/*
 * Extracts an archive through ZipUtil.unZip, decoding entry names as GBK instead of UTF-8.
 */
package com.sylarix.mobile.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 解压服务器下发的影像包（文件名为GBK编码）
 */
public class ZipUtils2 {

	public static void unZipFile(File zipFile, String folderPath) throws IOException {
		ZipUtil.unZip(zipFile, folderPath, Charset.forName("GBK"));
	}
}
