/*
 * Loads a person's icon from the icon URL and sets it on a map marker, shrinking tall images
 * first, then redraws the map.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.map.marker.PeopleMarker;

public class PeopleIconImgCallBack extends ImageCallBack {

	private PeopleMarker marker;

	/**
	 * Height limit for the icon: 62 scaled by Config.SCALE_FROM_HIGH.
	 */
	public static final int imgWidth = (int) (62 * Config.SCALE_FROM_HIGH);

	public PeopleIconImgCallBack(String name, PeopleMarker marker) {
		this.marker = marker;
		set(name);
	}

	@Override
	public void setImage(Drawable d) {

		Drawable drawable = d;
		// Reloads with imgWidth*100/height, e.g. height 124 and limit 62 give 50; shorter images
		// are used unchanged.
		if (d.getIntrinsicHeight() >= imgWidth)
			drawable = Config.getController().getDrawable(getImgName(),
					imgWidth * 100 / d.getIntrinsicHeight());
		marker.setIcon(drawable);
		Config.getController().redrawMap();
	}

	@Override
	public String getUrl() {
		return Config.iconUrl;
	}
}
