/*
 * Turns a hex string into bytes two characters at a time, decrypts them through RSAUtil and
 * decodes the result with the platform default charset.
 */
package com.peltabex.decrypt;

import com.peltabex.decrypt.util.RSA.RSAUtil;

/**
 * 参数解密：十六进制密文转为字节后RSA公钥解密
 */
public class DecryptUtil {

	public static String doDecrypt(String encData) throws Exception {
		byte[] data = new byte[encData.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(encData.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(RSAUtil.doDecrypt(data));
	}
}
