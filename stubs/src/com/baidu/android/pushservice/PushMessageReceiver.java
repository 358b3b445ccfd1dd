// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushMessageReceiver): the
// superclass of the app's push receiver; it turns the bind broadcast that PushManager.startWork
// sends into onBind. The app declares its subclass in the manifest with an intent filter for
// ACTION_RECEIVE.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String EXTRA_METHOD = "method";
	static final String METHOD_BIND = "method_bind";
	static final String EXTRA_ERROR = "error_msg";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only the bind broadcast reaches a callback; the SDK's receiver also delivers messages,
		// notification clicks and tag results, which are dropped here.
		if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR, 0), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		}
	}

	/** errorCode 0: bound; userId and channelId name this device to the push server. */
	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);
}
