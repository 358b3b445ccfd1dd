/*
 * Decrypts a byte array with RSACoder.decryptByPublicKey, using an embedded Base64 public key
 * fixed for every call.
 */
package com.peltabex.decrypt.util.RSA;

public class RSAUtil {
	private static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBQP2IsKGXneXnswPDC9YOaxxHZhfgW6gVDSc+maQyQ7VfPlvRMf4B9u/zz9oJ9MDZVE0y1WDHulPjpXA+OT3/RQgq0Vhz0bHv9ScZzKQGtIZ4RTQ7Y0m2FRqkkh8UG35t3B/i9OIrHES9LZzvFHdLIH2v+o6XQts3b9gAt01VMQIDAQAB";
	/**
	 * @param encData 待解密的参数密文
	 * @return 解密后的参数明文
	 * @throws Exception
	 */
	public static byte[] doDecrypt(byte[] encData) throws Exception {
		// Every call uses the same static key string; RSACoder does the key parsing and the cipher
		// work.
		return RSACoder.decryptByPublicKey(encData, publicKey);
	}
}
