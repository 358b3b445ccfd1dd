// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MKSearch): a plain stand-in; with no map service here a reverse geocode answers through the listener, on the main looper, with nothing found.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {
	/** the error code of a search that found nothing. */
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener listener;

	public boolean init(BMapManager mapManager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/**
	 * The point is ignored, where the SDK would send it to Baidu's geocoding service.
	 */
	public int reverseGeocode(GeoPoint point) {
		final MKSearchListener l = listener;
		if (l == null) {
			return -1;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
			}
		});
		return 0;
	}
}
