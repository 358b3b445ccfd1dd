// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.BMapManager): a plain stand-in that keeps the key it is started with and hands out its location manager.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private Context context;
	private String key;
	private boolean started;
	private MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
		this.context = context;
	}

	/** listener: the SDK's general listener; every caller passes null. */
	public boolean init(String key, Object listener) {
		this.key = key;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
