/*
 * Symmetric DES helper. The constructor fixes the key once and builds one encrypting and one
 * decrypting cipher, which encrypt and decrypt then reuse on every call.
 */
package com.peltabex.DES;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密(ECB/PKCS5Padding)，密钥取字符串的前8字节(不足补0)，密文为大写十六进制串，明文按GBK编码
 */
public class DesUtils {

	private static final String CHARSET = "GBK";
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	public DesUtils(String strKey) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = strKey.getBytes(CHARSET);
		// Copies at most 8 key bytes. For example, a 3-byte key leaves bytes 3 to 7 as 0, and a
		// 12-byte key loses its last 4 bytes.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		Key key = new SecretKeySpec(keyBytes, "DES");
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	public String encrypt(String strIn) throws Exception {
		byte[] encData = encryptCipher.doFinal(strIn.getBytes(CHARSET));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < encData.length; i++) {
			// Masking with 0xff keeps negative bytes as two digits (for example, -1 becomes FF),
			// so the output is always twice the byte count.
			sb.append(String.format("%02X", encData[i] & 0xff));
		}
		return sb.toString();
	}

	public String decrypt(String strIn) throws Exception {
		// Assumes even-length hex: an odd trailing character is dropped, and a non-hex pair throws
		// NumberFormatException.
		byte[] data = new byte[strIn.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(strIn.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(decryptCipher.doFinal(data), CHARSET);
	}
}
