// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): there are no share platforms here;
// initSDK only notes that it ran.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static boolean initialized;

	/**
	 * Only sets a flag, unlike ShareSDK, which sets up its share platforms here.
	 */
	public static void initSDK(Context context) {
		initialized = true;
	}
}
