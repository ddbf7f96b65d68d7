/*
 * Base overlay for the map's marker layers that filters touch events. Multi-touch events are
 * passed through to the map. A press records the start point. Moves shorter than min_distance are
 * consumed so small jitters do not pan the map. For longer moves, when the connection is not wifi
 * and the map center lies more than max_distance from the player's location, a confirm dialog
 * warns about data cost, and confirming turns that notice off and saves the setting.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.LocationUtil;

public abstract class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
	private static int min_distance = (int)(10 * Config.SCALE_FROM_HIGH);
	/**
	 * Both thresholds are static, so they are fixed from the screen width and scale at the time
	 * the class loads.
	 */
	private static int max_distance = Config.screenWidth * 3;
	
	private int touchX, touchY;
	private boolean mutiTouchApiSupport = true;
	
	protected MapView map;
	/**
	 * The network type is read once per overlay, at construction.
	 */
	private boolean wifi = false;

	public MyItemizedOverlay(Drawable defaultMarker) {
		super(defaultMarker);
		wifi = "WIFI".equals(Config.checkNetwork());
		map = Config.getController().getMapView();
	}
	
	private boolean exceed(int v1, int v2){
		// True when v1 lies outside -v2..v2.
		return v1 > v2 || v1 < -v2;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		if(mutiTouchApiSupport){
			try{
				// getPointerCount is called through reflection. If that fails, the flag is cleared
				// so the lookup is never tried again.
				if ((Integer)event.getClass().getMethod("getPointerCount").invoke(event) > 1)
					return false;
			}catch (Exception e) {
				mutiTouchApiSupport = false;
			}
		}

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		Point p = null;
		Point mylocation = null;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = x;
			touchY = y;
			// Returning false leaves down and up events to the map and the item tap handling.
			return false;
		case MotionEvent.ACTION_UP:
			touchX = 0;
			touchY = 0;
			return false;
		case MotionEvent.ACTION_MOVE:
			// Without a current location, move events are consumed, so the map cannot be dragged.
			if (Config.getController().getCurLocation() == null)
				return true;

			int diffX = x - touchX;
			int diffY = y - touchY;
			if (!exceed(diffX, min_distance) && !exceed(diffY, min_distance))
				return true;
			
			p = map.getProjection().toPixels(map.getMapCenter(), null);
			mylocation = map.getProjection().toPixels(LocationUtil.getGeoByLocation(Config.getController().getCurLocation()), null);
			if (!wifi && Setting.mapPullNotice && Setting.isMapEnable() &&
					(exceed(p.x - mylocation.x, max_distance) || exceed(p.y - mylocation.y, max_distance))) {
				Config.getController().confirm("当前网络连接不是wifi，拖动地图会产生不必要流量费用",
					new CallBack() {
						public void onCall() {
							Setting.mapPullNotice = false;
							Setting.saveValue("MAPPULLNOTICE", Setting.mapPullNotice);
						}
					}, null);
			}
			// Past the jitter threshold the move is not consumed, so the map pans.
			return false;
		}
		return true;
	}
}
