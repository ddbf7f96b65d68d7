/*
 * Small house marker for a manor. It loads the building image asynchronously and composes a badge
 * icon for it. getDrawable adds a my_house badge to the player's own manor, or a pop bubble with a
 * clean, repair or help icon when the manor needs one, and otherwise leaves the image plain.
 * setManorInfoClient swaps the data and starts a new image load.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.HouseSmallImgCallBack;
import com.branelia.fruit.uc.utils.ImageUtil;

public class HouseSmallMarker extends OverlayItem{
	private ManorInfoClient mic;
	
	public HouseSmallMarker(GeoPoint point, ManorInfoClient mic){
		super(point, "", "");
		this.mic = mic;
		draw();
	}
	
	public void draw(){
		// The loader receives this marker and 43.
		new HouseSmallImgCallBack(mic.getBuilding().getImage(),this, 43);
	}
	
	public static Drawable getDrawable(Drawable d, ManorInfoClient mic){
		Drawable drawable = d;
		boolean self = false;
		// The manor counts as the player's own only when a cached manor exists and its id equals
		// this manor's id.
		if(Account.manorCache.getMannor() != null && Account.manorCache.getMannor().getId() == mic.getId())
			self = true;
		if(self){
			Drawable[] layers = new Drawable[2];
			layers[0] = d;
			layers[1] = Config.getController().getDrawable(R.drawable.my_house);
			int w1 = layers[0].getIntrinsicWidth();
			int h1 = layers[0].getIntrinsicHeight();
						
			int w2 = layers[1].getIntrinsicWidth();
			int h2 = layers[1].getIntrinsicHeight();
			
			LayerDrawable layerD = new LayerDrawable(layers); 
			drawable = layerD;
			layerD.setLayerInset(0, 0, 0, 0, 0);
			
			// The badge is centered horizontally, aligned to the top edge, and keeps its own
			// height, h1 - h2 being the bottom inset.
			layerD.setLayerInset(1, w1/2 - w2/2, 0, w1/2 * 1 - w2/2 * 1, h1 - h2);
		}else{			
			if(mic.isDirty() || mic.isBroken() || mic.needHelp()){
				Drawable[] layers = new Drawable[3];
				layers[0] = d;
				layers[1] = Config.getController().getDrawable(R.drawable.house_pop);
				// Dirty takes priority over broken, and broken over needing help, so only one
				// action icon appears.
				if(mic.isDirty())
					layers[2] = Config.getController().getDrawable(R.drawable.house_clean);
				else if(mic.isBroken())
					layers[2] = Config.getController().getDrawable(R.drawable.house_repair);
				else
					layers[2] = Config.getController().getDrawable(R.drawable.house_help);
				
				int w1 = layers[0].getIntrinsicWidth();
				int h1 = layers[0].getIntrinsicHeight();
							
				int w2 = layers[1].getIntrinsicWidth();
				int h2 = layers[1].getIntrinsicHeight();
				
				int w3 = layers[2].getIntrinsicWidth();
				int h3 = layers[2].getIntrinsicHeight();
				
				LayerDrawable layerD = new LayerDrawable(layers); 
				drawable = layerD;
				layerD.setLayerInset(0, 0, 0, 0, 0);
				
				layerD.setLayerInset(1, w1/2 - w2/2, 0, w1/2 * 1 - w2/2 * 1, h1 - h2);
				// The action icon has height h3 and is centered on the bubble's vertical middle.
				// With h1 = 80, h2 = 30 and h3 = 16, the top inset is 7 and the bottom inset is
				// 57.
				layerD.setLayerInset(2, w1/2 - w2/2 + w3/2, h2/2 - h3/2, w1/2 * 1 - w2/2 * 1 + w3/2 * 1, h1 - h2/2 - h3/2);
			}
		}	
		return drawable;
	}
	
	public void setIcon(Drawable d){
		setMarker(ImageUtil.smallHouse(getDrawable(d, mic)));
	}
	
	public ManorInfoClient getManorInfoClient() {
		return mic;
	}
	
	public void setManorInfoClient(ManorInfoClient mic) {
		this.mic = mic;
		// Reloading the image after a data change lets the badge follow the manor's new dirty,
		// broken or help state.
		draw();
	}
}
