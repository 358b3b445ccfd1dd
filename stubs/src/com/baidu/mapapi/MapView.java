// Stand-in for the Baidu map SDK v1 (com.baidu.mapapi.MapView): a plain view in place of the map (no tiles here); it holds its overlays and controller.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	/**
	 * Only this fill is drawn; unlike the SDK's MapView, no tiles or overlays are painted.
	 */
	private static final int MAP_BACKGROUND = 0xFFE8E4D8;

	private MapController controller = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
		setBackgroundColor(MAP_BACKGROUND);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(MAP_BACKGROUND);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(MAP_BACKGROUND);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}
}
