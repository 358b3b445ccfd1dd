/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; any checked
 * failure is rethrown as IllegalStateException.
 */
package com.sylarix.mobile.util;

import java.security.MessageDigest;

/**
 * 摘要编码：MD5十六进制字符串（用作缓存键）
 */
public class Encrypt {

	public static String EnCode(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
