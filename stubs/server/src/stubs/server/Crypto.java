// Part of the back-end stand-in: the server side of the app's DES/3DES protocol encoding.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 后端替身的加解密：服务端一侧的 DES（登录、寿险密码修改里的密码；电子签章模板更新的报文）与 3DES（活动引擎、推送注册的报文），
 * 密钥与模式和 App 的 com.eldevan.common.des.Des、Des3 相同（settings.properties 可改）。
 */
class Crypto {

	/** DES 解密：Base64 密文 → 明文 */
	static String desDecrypt(String base64, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	/** DES 加密：明文 → Base64 密文 */
	static String desEncrypt(String plain, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** 电子签章的 DES（ECB）：GBK 明文 → 大写十六进制密文，密钥取前 8 字节、不足补 0，同 com.peltabex.DES.DesUtils */
	static String desEcbHex(String plain, String key) throws Exception {
		byte[] k = new byte[8];
		byte[] src = key.getBytes("GBK");
		System.arraycopy(src, 0, k, 0, Math.min(src.length, k.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DES"));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(plain.getBytes("GBK"))) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	/** 3DES 加密：明文 → Base64 密文 */
	static String des3Encode(String plain, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	/** 3DES 解密：Base64 密文 → 明文 */
	static String des3Decode(String base64, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
	}
}
