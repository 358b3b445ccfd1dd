// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MKLocationManager): a plain stand-in; it keeps its listeners and, with no positioning service here, reports no position.
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	private List<LocationListener> listeners = new ArrayList<LocationListener>();
	private int notifyInternal;

	public boolean setNotifyInternal(int max, int min) {
		notifyInternal = max;
		return true;
	}

	/**
	 * Listeners are stored but never called, unlike the SDK, which sends them positions.
	 */
	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
