/*
 * Rebuilds an RSA public key from Base64 X.509 text, then decrypts data block by block and
 * concatenates each block's plaintext in order.
 */
package com.peltabex.decrypt.util.RSA;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥解密(对方私钥加密)，密文按密钥长度分段解密
 */
public class RSACoder {

	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT));
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		// Ciphertext blocks are exactly the modulus size. A 1024-bit key gives 128, so 256 input
		// bytes take two doFinal calls; empty input returns an empty array.
		int block = ((RSAPublicKey) publicKey).getModulus().bitLength() / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += block) {
			out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
		}
		return out.toByteArray();
	}
}
