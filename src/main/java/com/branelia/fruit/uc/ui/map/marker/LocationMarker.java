/*
 * An AMap overlay that draws a bitmap centred on one GeoPoint, projected to pixels on each
 * non-shadow pass; a null bitmap draws nothing.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

/**
 * The player's own position on the map: the bitmap centred on the point.
 */
public class LocationMarker extends Overlay {
	private GeoPoint point;
	private Bitmap bitmap;

	public LocationMarker(GeoPoint point, Bitmap bitmap) {
		this.point = point;
		this.bitmap = bitmap;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow && bitmap != null) {
			Point p = mapView.getProjection().toPixels(point, null);
			// Subtracting half the size centres it: a 40×40 bitmap at pixel (100, 200) is drawn
			// from (80, 180).
			canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2, p.y - bitmap.getHeight() / 2, null);
		}
	}
}
