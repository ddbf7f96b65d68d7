/*
 * Base class for the house and people map layers. It looks up the shared MapView and its
 * controller, and holds the zoom-button images and the zoom levels. The constructor calls
 * adjustZoomLevel(), which can raise the static levels for every layer. Subclasses build on zoom()
 * for toggle buttons, moveTo() for recentring and initOverlays() to clear the map before
 * switching.
 */
package com.branelia.fruit.uc.ui.map;

import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.config.Setting;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.BaseUI;
import com.branelia.fruit.uc.ui.map.marker.MapTiltMarker;
import com.branelia.fruit.uc.utils.LocationUtil;

/**
 * 
 * 地图图层
 * 
 */
public abstract class MapOverlay extends BaseUI {
	public static int BUILDIN_LEVEL_SMALL = 15;
	public static int BUILDIN_LEVEL_BIG = 14;
	
	/**
	 * These field initializers run before the constructor body, so googleMap already exists when
	 * adjustZoomLevel() is called.
	 */
	public MapView googleMap = (MapView) controller.findViewById(R.id.gmap);
	public MapController mapController = googleMap.getController();

	protected Drawable zoominImg = controller.getDrawable("zoom_in");
	protected Drawable zoomOutImg = controller.getDrawable(R.drawable.zoom_out);

	public MapOverlay() {
		adjustZoomLevel();
	}
	
	protected void adjustZoomLevel(){
		// Screens 480 pixels or wider get levels 16 and 15 instead of 15 and 14. The fields are
		// static, so the change affects all layers.
		if(Config.screenWidth >= 480){
			BUILDIN_LEVEL_SMALL = 16;
			BUILDIN_LEVEL_BIG = 15;
		}
	}
	
	protected boolean zoom(Button b) {
		boolean f = false;
		// Compares by reference. It returns true when the button was showing zoominImg and now
		// shows zoomOutImg, and false after it switches back.
		if (b.getBackground() == zoominImg) {
			b.setBackgroundDrawable(zoomOutImg);
			f = true;
		} else {
			b.setBackgroundDrawable(zoominImg);
			f = false;
		}
		return f;
	}

	protected void moveTo() {
		// Levels at or below BIG snap to BIG and deeper levels snap to SMALL. On a 480-pixel
		// screen, level 13 becomes 15 and level 18 becomes 16. The map then centres on the current
		// location.
		if (googleMap.getZoomLevel() <= getLevelBig()) {
			mapController.setZoom(getLevelBig());
		} else {
			mapController.setZoom(getLevelSmall());
		}
		GeoPoint point = LocationUtil.getGeoByLocation(controller
				.getCurLocation());
		mapController.setCenter(point);
	}

	protected void moveTo(int lat, int lon) {
		GeoPoint point = new GeoPoint(lat, lon);
		mapController.animateTo(point);
	}

	protected void initOverlays() {
		// When the map setting is off, a MapTiltMarker is added to the cleared layer list.
		googleMap.getOverlays().clear();
		System.gc();
		if(!Setting.isMapEnable())googleMap.getOverlays().add(new MapTiltMarker());
	}

	public int getLevelBig() {
		return BUILDIN_LEVEL_BIG;
	}

	public int getLevelSmall() {
		return BUILDIN_LEVEL_SMALL;
	}

	public abstract void switchMap(boolean zoomSmallLevel);

	public abstract void reLocate(CallBack callBack,boolean showLoading);

	public abstract void move2Location();
}
