/*
 * Wraps a context and asks HttpClient.isConnect whether the device currently has a network
 * connection.
 */
package com.eldevan.activity.login;

import android.content.Context;

import com.sylarix.mobile.net.HttpClient;

/**
 * 网络连接检测（同 HttpClient.isConnect）
 */
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return HttpClient.isConnect(context);
	}
}
