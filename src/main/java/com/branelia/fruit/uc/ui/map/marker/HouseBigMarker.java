/*
 * Big house marker for a manor. Its icon is built once, in the constructor, from the building's
 * image through ImageUtil.bigHouse.
 */
package com.branelia.fruit.uc.ui.map.marker;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.utils.ImageUtil;

public class HouseBigMarker extends OverlayItem{
	private ManorInfoClient mic;
	
	public HouseBigMarker(GeoPoint point, ManorInfoClient mic){
		super(point, "", "");
		this.mic = mic;
		setIcon();
	}
	
	private void setIcon(){
		setMarker(ImageUtil.bigHouse(Config.getController().getDrawable(mic.getBuilding().getImage())));
	}

	public ManorInfoClient getManorInfoClient() {
		return mic;
	}
}
