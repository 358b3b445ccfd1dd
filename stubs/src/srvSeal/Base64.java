// Stand-in for the e-seal SDK's srvSeal.Base64: real Base64 decoding (line breaks and other
// whitespace between the characters are skipped).
package srvSeal;

public class Base64 {
	public static byte[] decode(byte[] data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
