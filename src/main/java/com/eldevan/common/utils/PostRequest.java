/*
 * Sends an already-encoded form body as a UTF-8 POST with 30-second connect and read timeouts, and
 * returns the reply read by CommonUtil.inputStream2String. Any status other than 200 becomes an
 * exception naming the URL and code.
 */
package com.eldevan.common.utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 POST 方式发送表单内容
 */
public class PostRequest {

	/**
	 * 发送已编码的表单内容（如 "para=..."），返回应答内容；应答码不是 200 时抛出异常
	 */
	public static String sendPostRequest(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write((body == null ? "" : body).getBytes("UTF-8"));
			out.close();
			// The body has already been written and its stream closed; getResponseCode then reads
			// the server's reply.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("POST " + url + " 应答码：" + code);
			}
			return CommonUtil.inputStream2String(conn.getInputStream());
		} finally {
			// Runs on every path, including the non-200 throw.
			conn.disconnect();
		}
	}
}
