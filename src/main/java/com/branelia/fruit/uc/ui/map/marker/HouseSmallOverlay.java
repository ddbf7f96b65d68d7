/*
 * Overlay of small house markers. A tap shows the manor tip unless the owner is on the player's
 * blacklist, in which case an alert appears instead. The isShowBtn flag given at construction is
 * passed to every tip shown. The list holds HouseSmallMarker items only, because several methods
 * cast to that type.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;

import java.util.ArrayList;

public class HouseSmallOverlay extends MyItemizedOverlay{
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private boolean isShowBtn;
	
	public HouseSmallOverlay(Drawable defaultMarker, boolean isShowBtn) {
		super(defaultMarker);
		this.isShowBtn = isShowBtn;
	}
	
	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}
	
	public void refresh(){
		setLastFocusedIndex(-1);
		populate();
	}

	public ArrayList<OverlayItem> getOverylays(){
		return mOverlays;
	}
	
	protected OverlayItem createItem(int i) {
		return (HouseSmallMarker)mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		HouseSmallMarker m = (HouseSmallMarker)mOverlays.get(index);
		// The blacklist is checked against the manor's user before anything else, so blacklisted
		// owners never get a tip.
		if(!Account.isBlackList(m.getManorInfoClient().getUser()))
			Config.getController().getManorTip().show(m.getManorInfoClient(), isShowBtn);
		else{
			Config.getController().alert("TA在你的黑名单里，不能进行此项操作", false);
		}
		return true;
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The shadow flag is forced to false, so the markers are never drawn with a shadow pass.
		super.draw(canvas, mapView, false);
	}
	
	public HouseSmallMarker get(int index) {
		return (HouseSmallMarker)mOverlays.get(index);
	}
	
	public void remove(int index) {
		// populate is not called here, so the overlay's item set is rebuilt only by a later
		// addOverlay or refresh.
		mOverlays.remove(index);
	}
}
