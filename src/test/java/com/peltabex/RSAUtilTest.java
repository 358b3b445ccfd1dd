/*
 * Round-trips a 150-byte text through both RSAUtil classes by swapping their static publicKey
 * field through reflection. The test runs encrypt.Test.main with System.out captured to read its
 * uppercase hex output. It then plays the back end with a freshly generated 1024-bit key pair: it
 * decrypts the app's 128-byte blocks with the private key, and encrypts 117-byte chunks with the
 * private key for DecryptUtil.doDecrypt to read back. The finally block writes the saved key back
 * into both classes.
 */
package com.peltabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.peltabex.decrypt.DecryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * RSA of the signing parameters: a text longer than one RSA block (encrypt.Test's 150 bytes) goes
 * out block by block and comes back whole. The test plays the back end that holds the private key
 * of a key pair of its own, put in place of the embedded public key.
 */
public class RSAUtilTest {

	private static final String TEXT = "31A1400006,P00017189,2014-12-30 15:03,31A1400006,P00017189,2014-12-30 15:0331A1400006,P00017189,2014-12-30 15:03,31A1400006,P00017189,2014-12-30 15:03";

	@Test
	public void longTextSplitsIntoBlocksAndComesBack() throws Exception {
		// with the embedded 1024-bit key: two 128-byte blocks, as hex
		assertEquals(512, runEncryptTest().length());

		// A 1024-bit key gives 128-byte ciphertext blocks, the same size as with the embedded key,
		// so the block arithmetic below holds.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String embedded = swapKey(com.peltabex.encrypt.util.RSA.RSAUtil.class,
				Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
		swapKey(com.peltabex.decrypt.util.RSA.RSAUtil.class,
				Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
		try {
			// the app encrypts, the back end decrypts with its private key
			byte[] sent = hex(runEncryptTest());
			// PKCS#1 v1.5 padding takes 11 bytes, so one 128-byte block carries at most 117 bytes
			// of text. The 150 bytes therefore need two blocks: 256 bytes, or 512 hex characters.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
			ByteArrayOutputStream plain = new ByteArrayOutputStream();
			// Each 128-byte block decrypts on its own, and the text is written back in block
			// order. The hex input is a whole number of blocks, so no read runs past the end.
			for (int i = 0; i < sent.length; i += 128) {
				plain.write(cipher.doFinal(sent, i, 128));
			}
			assertEquals(TEXT, plain.toString("UTF-8"));

			// the back end answers with its private key, the app decrypts
			cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
			byte[] data = TEXT.getBytes("UTF-8");
			StringBuilder reply = new StringBuilder();
			// Chunks of at most 117 bytes, with the last one shorter: 150 bytes go as 117 and then
			// 33, and each encrypted block is appended to the reply.
			for (int i = 0; i < data.length; i += 117) {
				for (byte b : cipher.doFinal(data, i, Math.min(117, data.length - i))) {
					// b & 0xff turns the signed byte into 0 to 255, so each byte prints as exactly
					// two uppercase hex digits, the form doDecrypt is given.
					reply.append(String.format("%02X", b & 0xff));
				}
			}
			assertEquals(TEXT, DecryptUtil.doDecrypt(reply.toString()));
		} finally {
			swapKey(com.peltabex.encrypt.util.RSA.RSAUtil.class, embedded);
			swapKey(com.peltabex.decrypt.util.RSA.RSAUtil.class, embedded);
		}
	}

	/**
	 * Captures what encrypt.Test.main prints and puts System.out back in finally, even if main
	 * throws. Output that is not one run of uppercase hex fails the test, with the printed text as
	 * the message.
	 */
	private static String runEncryptTest() {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured));
		try {
			com.peltabex.encrypt.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = captured.toString().trim();
		assertTrue(printed, printed.matches("[0-9A-F]+"));
		return printed;
	}

	/**
	 * Replaces the static publicKey of the given class and returns the previous value, so the
	 * caller can restore it.
	 */
	private static String swapKey(Class<?> rsaUtil, String key) throws Exception {
		Field field = rsaUtil.getDeclaredField("publicKey");
		field.setAccessible(true);
		String old = (String) field.get(null);
		field.set(null, key);
		return old;
	}

	/**
	 * Two hex characters make one byte, for example "1F" gives 31. An odd trailing character is
	 * ignored, because length / 2 rounds down.
	 */
	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
