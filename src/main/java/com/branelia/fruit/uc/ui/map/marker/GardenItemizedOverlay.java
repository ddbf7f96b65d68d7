/*
 * Garden and manor markers on the map. A tap plays a sound; a garden then opens the shared
 * GardenTip or, if it expired uncropped, raises an alert and asks the controller to update it,
 * while a small house marker opens the manor tip.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.GardenTip;

import java.util.ArrayList;

public class GardenItemizedOverlay extends MyItemizedOverlay {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	/**
	 * One tip is reused for all gardens, both for taps and for showGarden().
	 */
	private GardenTip gardenTip = new GardenTip();

	public GardenItemizedOverlay(Drawable defaultMarker) {
		super(defaultMarker);
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		this.populate();
	}

	public ArrayList<OverlayItem> getOverylays() {
		return mOverlays;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem oi = mOverlays.get(index);
		SoundMgr.play(R.raw.sfx_tips);
		if(oi instanceof GardenMarker){
			GardenMarker m = (GardenMarker) oi;
			Garden g = m.getGarden();
			// Expired and not yet cropped: type 1 gets the wild-fruit message, and any other type
			// gets the orchard one.
			if (g.isExpired() && g.isUnCrop()) {
				if(g.getType()==1){
					Config.getController().alert("野果已经消失啦，下次手要快点");
				}else{
					Config.getController().alert("果园已经消失啦，下次手要快点");
				}
				Config.getController().updateGarden(g);
			}else{
				gardenTip.show(m);
			}
		}else if(oi instanceof HouseSmallMarker){
			HouseSmallMarker m = (HouseSmallMarker) oi;
			Config.getController().getManorTip().show(m.getManorInfoClient());
		}
		
		// Other item types do nothing, but the tap is still consumed.
		return true;
	}
	
	public void showGarden(GardenMarker m){
		gardenTip.show(m);
	}
	
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// shadow参数加了也没用
		super.draw(canvas, mapView, false);
	}
	
}
