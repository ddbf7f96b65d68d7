/*
 * Overlay of big house markers that shows the manor tip for a tapped house and draws without
 * shadows. Only HouseBigMarker instances may be added, because createItem and onTap cast to that
 * type.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.config.Config;

import java.util.ArrayList;

public class HouseBigOverlay extends MyItemizedOverlay{	
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	public HouseBigOverlay(Drawable defaultMarker) {
		super(defaultMarker);
	}
	
	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow each change to the list so the overlay rebuilds its items from
		// createItem and size.
		populate();
	}
	
	public void refresh(){
		// Clearing the focused index before repopulating stops the overlay from referring to a
		// stale item.
		setLastFocusedIndex(-1);
		populate();
	}

	public ArrayList<OverlayItem> getOverylays(){
		return mOverlays;
	}
	
	protected OverlayItem createItem(int i) {
		return (HouseBigMarker)mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		HouseBigMarker m = (HouseBigMarker)mOverlays.get(index);		
		Config.getController().getManorTip().show(m.getManorInfoClient());
		return true;
	}
	
	public static Drawable fillCenter(Drawable d){
		return boundCenter(d);
	}
	
	public static Drawable fillBottom(Drawable d){
		return boundCenterBottom(d);
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow flag is forced to false, so markers are never drawn with a shadow pass.
		super.draw(canvas, mapView, false);
	}
}
