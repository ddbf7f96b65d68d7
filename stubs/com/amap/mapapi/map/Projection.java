// Stand-in for the map SDK's Projection (outside code): a plain linear mapping between geo points and
// the view's pixels around the map centre, 256 pixels for 360 degrees at zoom 0, doubling per level.
package com.amap.mapapi.map;

import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;

public class Projection {
	private final MapView map;

	Projection(MapView map) {
		this.map = map;
	}

	private double scale() {
		return 256.0 * Math.pow(2, map.getZoomLevel()) / 360e6;
	}

	public Point toPixels(GeoPoint point, Point reuse) {
		Point out = reuse != null ? reuse : new Point();
		GeoPoint c = map.getMapCenter();
		out.x = (int) Math.round(map.getWidth() / 2.0 + (point.getLongitudeE6() - c.getLongitudeE6()) * scale());
		out.y = (int) Math.round(map.getHeight() / 2.0 - (point.getLatitudeE6() - c.getLatitudeE6()) * scale());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = map.getMapCenter();
		return new GeoPoint((int) Math.round(c.getLatitudeE6() - (y - map.getHeight() / 2.0) / scale()),
				(int) Math.round(c.getLongitudeE6() + (x - map.getWidth() / 2.0) / scale()));
	}
}
