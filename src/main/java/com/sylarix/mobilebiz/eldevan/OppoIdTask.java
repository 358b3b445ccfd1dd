/*
 * Posts a JSON body to the address in HttpClient.URL_SHANGJIHAO on its own thread and only logs
 * the outcome. It must be started with start(), not run(), to stay off the caller's thread.
 */
package com.sylarix.mobilebiz.eldevan;

import android.util.Log;

import com.sylarix.mobile.net.HttpClient;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 商机回传：把投保单与商机号的对应信息（JSON）POST到商机平台（HttpClient.URL_SHANGJIHAO），
 * 在自己的线程里进行，结果只记日志。
 */
public class OppoIdTask extends Thread {

	private final String json;

	public OppoIdTask(String json) {
		this.json = json;
	}

	@Override
	public void run() {
		// With no address configured, the body is logged and nothing is sent.
		if (HttpClient.URL_SHANGJIHAO == null) {
			Log.w("OppoIdTask", "未配置商机平台地址，未回传：" + json);
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(HttpClient.URL_SHANGJIHAO).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Reading the response code completes the exchange. A failure of any kind ends in the
			// log, with no retry.
			Log.i("OppoIdTask", "商机回传：" + conn.getResponseCode());
			conn.disconnect();
		} catch (Exception e) {
			Log.w("OppoIdTask", "商机回传失败", e);
		}
	}
}
