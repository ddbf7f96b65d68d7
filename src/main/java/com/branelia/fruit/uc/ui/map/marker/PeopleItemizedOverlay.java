/*
 * Overlay of people markers that opens a single shared PeopleTip with the tapped marker's list.
 * Shadows are suppressed when drawing. Items are cast to PeopleMarker, so only that type may be
 * added.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.ui.alert.PeopleTip;

import java.util.ArrayList;

public class PeopleItemizedOverlay extends MyItemizedOverlay{	
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	/**
	 * One tip instance is reused for every tap on this overlay.
	 */
	private PeopleTip peopleTip = new PeopleTip();
	
	public PeopleItemizedOverlay(Drawable defaultMarker) {
		super(defaultMarker);
	}
	
	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}
	
	public void refresh(){
		setLastFocusedIndex(-1);
		// Clearing the focused index before populate stops a stale focus from surviving a change
		// to the list.
		populate();
	}

	public ArrayList<OverlayItem> getOverylays(){
		return mOverlays;
	}
	
	protected OverlayItem createItem(int i) {
		return (PeopleMarker)mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		PeopleMarker m = (PeopleMarker)mOverlays.get(index);		
		peopleTip.show(m.getListUp());
		return true;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, false);
	}
}
