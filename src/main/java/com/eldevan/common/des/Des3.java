/*
 * Static encode and decode helpers that mirror each other. Both build a fresh triple-DES Cipher
 * from the same key and IV on every call, so decode(encode(s)) gives back s.
 */
package com.eldevan.common.des;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * 3DES 加解密（与后台交换的参数和报文）：DESede/CBC/PKCS5Padding，24 字节密钥，
 * 向量 "01234567"，文本 UTF-8，密文 Base64（不换行；解密时也接受换行）。
 */
public class Des3 {

	/** 密钥（与后台约定） */
	private final static String secretKey = "CHANGEME-CHANGEME-3DES24";
	/** 向量 */
	private final static String iv = "01234567";
	private final static String encoding = "UTF-8";

	public static String encode(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(secretKey.getBytes(encoding))),
				new IvParameterSpec(iv.getBytes(encoding)));
		// PKCS5 padding always adds 1 to 8 bytes. A 5-byte text becomes 8 bytes (12 Base64
		// characters), and an 8-byte text becomes 16 bytes (24 characters).
		byte[] data = cipher.doFinal(plainText.getBytes(encoding));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String decode(String encryptText) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(secretKey.getBytes(encoding))),
				new IvParameterSpec(iv.getBytes(encoding)));
		// trim strips surrounding whitespace before Base64 decoding. Input that is not ciphertext
		// for this key fails in doFinal with an exception.
		byte[] data = cipher.doFinal(Base64.decode(encryptText.trim(), Base64.DEFAULT));
		return new String(data, encoding);
	}
}
