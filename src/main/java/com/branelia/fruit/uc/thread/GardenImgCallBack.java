/*
 * Stores the marker and the scale, then calls set(name). ImageCallBack.set hands over the stub or
 * the image during that call, so the fields must already be in place.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.ui.map.marker.GardenMarker;

/** A garden's image scaled to scale percent, as its marker's icon. */
public class GardenImgCallBack extends ScaleImgCallBack {

	private GardenMarker marker;

	private int scale;

	public GardenImgCallBack(String name, GardenMarker marker, int scale) {
		this.marker = marker;
		this.scale = scale;
		set(name);
	}

	@Override
	public void setScaledImage(Drawable d) {
		marker.setIcon(d);
	}

	@Override
	public int getXScale(Drawable d) {
		// The same percentage is used on both axes, which keeps the icon's aspect ratio.
		return scale;
	}

	@Override
	public int getYScale(Drawable d) {
		return scale;
	}
}
