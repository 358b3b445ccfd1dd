// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MapController): keeps the zoom level and the centre a MapView is moved to.
package com.baidu.mapapi;

public class MapController {
	private MapView mapView;
	private int zoom;
	private GeoPoint center;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		this.zoom = zoom;
		return zoom;
	}

	/**
	 * Jumps at once; the SDK pans smoothly.
	 */
	public void animateTo(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}
}
