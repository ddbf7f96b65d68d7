/*
 * Draws a filled translucent circle of a given radius around a point, sized through the map
 * projection so that it follows the current zoom.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.utils.TileUtil;

public class ScopeMarker extends Overlay{
	private GeoPoint point = null;
	private Paint paint;
	private Paint paintNoMap;
	private int radius;
	
	public ScopeMarker(GeoPoint point, int radius){
		this.point = point;
		this.radius = radius;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0x8C00CFAF);
		paint.setStyle(Paint.Style.FILL);
		
		paintNoMap = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintNoMap.setColor(0x8C00CFAF);
		paintNoMap.setStyle(Paint.Style.FILL);
	}

	public void draw(Canvas canvas, MapView mapview, boolean shadow){
		// Painting happens only in the non-shadow pass, so the circle is not drawn twice.
		if(!shadow){
			Projection p = mapview.getProjection();
			if(point != null){
				// radiusSize turns the radius into an offset in millionths of a degree. The offset
				// is added to and subtracted from both coordinates, giving the north-west and
				// south-east corners that bound the oval.
				int plus = TileUtil.radiusSize(radius);
				GeoPoint p1 = new GeoPoint(point.getLatitudeE6() + plus, point.getLongitudeE6() - plus);
				GeoPoint p2 = new GeoPoint(point.getLatitudeE6() - plus, point.getLongitudeE6() + plus);
				Point pt1 = p.toPixels(p1, null);
				Point pt2 = p.toPixels(p2, null);
				RectF rectf = new RectF(pt1.x, pt1.y, pt2.x, pt2.y);
				if(Setting.isMapEnable())
					canvas.drawOval(rectf, paint);
				else
					canvas.drawOval(rectf, paintNoMap);
			}
		}
	}
	
}
