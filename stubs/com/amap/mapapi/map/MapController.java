// Stand-in for the map SDK's MapController (outside code): moves and zooms its MapView.
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint point) {
		map.moveTo(point, map.getZoomLevel());
	}

	public void animateTo(GeoPoint point) {
		map.moveTo(point, map.getZoomLevel());
	}

	public int setZoom(int zoom) {
		map.moveTo(map.getMapCenter(), zoom);
		return map.getZoomLevel();
	}
}
