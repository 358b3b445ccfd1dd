/*
 * Turns a sync response into text. Input that is null, blank or starts with "<" is treated as
 * plain XML; anything else is Base64-decoded, gunzipped and read as UTF-8.
 */
package com.eldevan.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import android.util.Base64;

/**
 * 解压同步接口返回的数据：Base64 编码的 GZIP 压缩内容（UTF-8）
 */
public class GZipUtil {

	/**
	 * 解压；内容未压缩（以 "<" 开头的报文）时原样返回，解压失败返回 null
	 */
	public static String uncompress(String str) {
		// The checks use the trimmed text, so leading whitespace before "<" still counts as
		// uncompressed, but the original untrimmed string is what gets returned.
		if (str == null || str.trim().length() == 0 || str.trim().startsWith("<")) {
			return str;
		}
		try {
			byte[] data = Base64.decode(str.trim(), Base64.DEFAULT);
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Bad Base64, a non-GZIP body or a read error all end here with null, so callers must
			// tell null apart from an input returned unchanged.
			CommonUtil.SaveLog("GZipUtil", "解压出错", e);
			return null;
		}
	}
}
