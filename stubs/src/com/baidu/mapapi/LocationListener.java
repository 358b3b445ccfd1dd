// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.LocationListener): told of a new position by MKLocationManager.
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
