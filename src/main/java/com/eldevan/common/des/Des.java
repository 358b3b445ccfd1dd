/*
 * Single static helper that turns a plaintext and a key string into Base64 ciphertext. Nothing is
 * cached, so every call builds its own key and Cipher.
 */
package com.eldevan.common.des;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

/**
 * DES 加密（登录、修改密码时加密密码）：DES/CBC/PKCS5Padding，密钥取 key 的 UTF-8 字节（前 8 字节），
 * 向量 "12345678"，明文 UTF-8，密文 Base64（不换行）。
 */
public class Des {

	/** 向量（与后台约定） */
	private final static String iv = "12345678";

	public static String encryptDES(String encryptString, String encryptKey) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key's UTF-8 form and throws InvalidKeyException
		// if there are fewer than 8.
		DESKeySpec spec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(spec),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		byte[] data = cipher.doFinal(encryptString.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
