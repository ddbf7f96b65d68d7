package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.ui.map.marker.GardenMarker;

/** The image of a fruit lying on the map, as its marker's icon. */
public class FruitImgCallBack extends ImageCallBack {

	private GardenMarker marker;

	public FruitImgCallBack(String name, GardenMarker marker) {
		this.marker = marker;
		set(name);
	}

	@Override
	public void setImage(Drawable d) {
		marker.setIcon(d);
	}
}
