// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager): with no push
// service here, startWork binds at once: it hands the app's PushMessageReceiver (the receiver of
// ACTION_RECEIVE in the app's manifest) the ids the service would give, a user id made from the
// app and the api key and a channel id made from those and the login type.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	/**
	 * Unlike the SDK, nothing reaches a push server and apiKey is never checked, so even a wrong
	 * key binds with error 0.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		String app = context.getPackageName();
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(app);
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, number(app + "/" + apiKey));
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, number(app + "/" + apiKey + "/" + loginType));
		intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, Long.toString(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}

	/** a decimal id, the same for the same seed. */
	private static String number(String seed) {
		long bits = UUID.nameUUIDFromBytes(seed.getBytes()).getMostSignificantBits();
		return Long.toString(bits & Long.MAX_VALUE);
	}
}
