// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.OverlayItem): a plain value type: a marked point with a title and a snippet.
package com.baidu.mapapi;

public class OverlayItem {
	protected GeoPoint point;
	protected String title;
	protected String snippet;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
