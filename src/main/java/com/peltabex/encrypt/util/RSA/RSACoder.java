/*
 * Rebuilds an RSA public key from Base64 X.509 text and encrypts data in chunks, each chunk
 * producing one full modulus-sized block.
 */
package com.peltabex.encrypt.util.RSA;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加密，明文超过一块时分段加密
 */
public class RSACoder {

	public static byte[] encryptByPublicKey(byte[] data, String key) throws Exception {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1填充占11字节，每块明文最多(密钥字节数-11)
		int block = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8 - 11;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// With a 1024-bit key, block is 117. So 300 bytes split as 117, 117 and 66, yielding three
		// 128-byte blocks (384 bytes in all); empty input returns an empty array.
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
