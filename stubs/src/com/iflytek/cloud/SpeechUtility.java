// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechUtility): keeps the app's settings
// ("appid=...") given at start-up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}
}
