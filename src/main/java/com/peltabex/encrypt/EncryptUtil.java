/*
 * Encrypts through RSAUtil and writes each byte as two uppercase hex digits, the same layout that
 * DecryptUtil parses back.
 */
package com.peltabex.encrypt;

import com.peltabex.encrypt.util.RSA.RSAUtil;

/**
 * 参数加密：RSA公钥加密后转为大写十六进制串
 */
public class EncryptUtil {

	public static String doEncrypt(String originalData) throws Exception {
		byte[] encData = RSAUtil.doEncrypt(originalData);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < encData.length; i++) {
			sb.append(String.format("%02X", encData[i] & 0xff));
		}
		return sb.toString();
	}
}
