// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MapActivity): the Activity that hosts a MapView.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	private BMapManager mapManager;

	public boolean initMapActivity(BMapManager mapManager) {
		this.mapManager = mapManager;
		return true;
	}

	protected abstract boolean isRouteDisplayed();
}
