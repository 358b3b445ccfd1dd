/*
 * Wraps the inherited one-argument decode for engine replies, logging only the decoded length (0
 * for null), never the text itself.
 */
package com.example.serviceengin;

import android.content.Context;

/**
 * 活动引擎报文的 3DES 加解密，与 com.eldevan.common.des.Des3 相同
 */
public class Des3 extends com.eldevan.common.des.Des3 {

	/**
	 * 解密引擎的应答
	 */
	public static String decode(Context context, String encryptText) throws Exception {
		String text = decode(encryptText);
		TipUitls.Log("Des3", "decoded length: " + (text == null ? 0 : text.length()));
		return text;
	}
}
