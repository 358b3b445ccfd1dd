// Stand-in for the UnionPay UPOMP payment plug-in (com.unionpay.upomp.lthj.util.PluginHelper):
// billing, so it pays nothing. LaunchPlugin answers through the caller's handler (msg.obj, the
// plug-in's XML reply as bytes) with respCode 9999, unpaid; only a test's own call of
// setNextPaid(true) makes the next answer respCode 0000. A paid order is first reported, as the
// payment platform does, to the merchant's back end: a form POST (respCode, merchantOrderId,
// merchantOrderAmt) to the backEndUrl of the order's request XML (bundle "xml").
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginHelper {
	private static boolean nextPaid;

	/** for tests: the next LaunchPlugin answers paid (once). */
	public static synchronized void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPaid;
		nextPaid = false;
		return paid;
	}

	/**
	 * No payment screen opens here; the real plug-in takes the payer's card details in its own
	 * screens before it answers.
	 */
	public static void LaunchPlugin(Activity activity, final Handler handler, Bundle bundle) {
		if (!takePaid()) {
			answer(handler, false);
			return;
		}
		byte[] request = bundle == null ? null : bundle.getByteArray("xml");
		final String xml = request == null ? "" : new String(request);
		// The back-end notice is sent from the phone here, whereas the payment platform sends it
		// from its own servers.
		new Thread() {
			@Override
			public void run() {
				notifyBackEnd(xml);
				answer(handler, true);
			}
		}.start();
	}

	private static void answer(Handler handler, boolean paid) {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<upomp application=\"LanchPay.Rsp\">"
				+ "<respCode>" + (paid ? "0000" : "9999") + "</respCode>"
				+ "<respDesc>" + (paid ? "支付成功" : "未支付") + "</respDesc>"
				+ "</upomp>";
		try {
			handler.sendMessage(handler.obtainMessage(0, xml.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** the platform's server-to-server notice of a paid order; a failed notice is only logged. */
	private static void notifyBackEnd(String request) {
		String url = tag(request, "backEndUrl");
		if (url.length() == 0) {
			return;
		}
		try {
			byte[] form = ("respCode=0000&merchantOrderId=" + URLEncoder.encode(tag(request, "merchantOrderId"), "UTF-8")
					+ "&merchantOrderAmt=" + URLEncoder.encode(tag(request, "merchantOrderAmt"), "UTF-8")).getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			conn.getInputStream().close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}
}
