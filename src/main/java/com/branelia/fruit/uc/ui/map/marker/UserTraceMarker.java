/*
 * A map marker for one footprint point on a user's trace; it keeps the FootInfo it stands for so
 * callers can read it back.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.ui.map.UserTraceDrawable;

public class UserTraceMarker extends OverlayItem{
	private FootInfo footInfo;
	
	public UserTraceMarker(GeoPoint point, FootInfo footInfo){
		super(point, "", "");
		this.footInfo = footInfo;
	}
	

	/**
	 * Builds a UserTraceDrawable from the end flag and the speed, then sizes it to the trace_end
	 * image so that every trace marker takes the same area.
	 */
	public void setIcon(boolean isEnd, int speed){
			Drawable d = new UserTraceDrawable(isEnd, speed);
	        
	        Drawable bg = Config.getController().getDrawable(
                    R.drawable.trace_end);
	        
	        // Halving by shift drops an odd pixel: a 41 by 30 image gives bounds -20, -15, 20, 15.
	        int w = bg.getIntrinsicWidth();
	        int h = bg.getIntrinsicHeight();
	        
	        // centre the marker on its point, sized like the trace_end image
	        d.setBounds(-(w>>1), -(h>>1), w>>1, h>>1);
	        
	        setMarker(d);
	}
	
	public FootInfo getFootInfo(){
		return footInfo;
	}
}
