// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.CoordinateConvert): a plain stand-in; the coordinates stay as they are (no datum conversion).
package com.baidu.mapapi;

public class CoordinateConvert {
	/**
	 * Returns point itself, where the SDK returns a shifted point in Baidu coordinates.
	 */
	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		return point;
	}

	public static GeoPoint bundleDecode(GeoPoint point) {
		return point;
	}
}
