// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.GeoPoint): a plain value type, a point in millionths of a degree.
package com.baidu.mapapi;

public class GeoPoint {
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
