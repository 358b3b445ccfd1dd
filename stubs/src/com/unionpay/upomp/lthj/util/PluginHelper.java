// Stand-in for the UnionPay UPOMP payment plug-in (com.unionpay.upomp.lthj.util.PluginHelper):
// billing, so it pays nothing. LaunchPlugin answers through the caller's handler (msg.obj, the
// plug-in's XML reply as bytes) with respCode 9999, unpaid; only a test's own call of
// setNextPaid(true) makes the next answer respCode 0000.
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.io.UnsupportedEncodingException;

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

	public static void LaunchPlugin(Activity activity, Handler handler, Bundle bundle) {
		boolean paid = takePaid();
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
}
