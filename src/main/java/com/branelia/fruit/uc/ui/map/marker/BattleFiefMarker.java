/*
 * Map item for one fief: it keeps the fief's brief info and a pixel size, and uses a FiefDrawable
 * centred on the point as its marker, in either a plain or a selected/unselected form.
 */
package com.branelia.fruit.uc.ui.map.marker;

import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.ui.map.FiefDrawable;

public class BattleFiefMarker extends OverlayItem {

	private BriefFiefInfoClient bfic;
	
	private boolean isSel = false;
	private int width;
	private int height;
	
	public BattleFiefMarker(GeoPoint point, BriefFiefInfoClient bfic, int width, int height) {
		super(point, "", "");
		init(bfic, width, height);
		setIcon();
	}
	
	public BattleFiefMarker(GeoPoint point, BriefFiefInfoClient bfic, int width, int height, boolean isSel) {
		super(point, "", "");
		init(bfic, width, height);
		setIcon(isSel);
		this.isSel = isSel;
	}
	
	public void init(BriefFiefInfoClient bfic, int width, int height) {
		this.bfic = bfic;
		this.width = width;
		this.height = height;
	}
	
	public Drawable getDrawable(BriefFiefInfoClient bfic) {
		return new FiefDrawable(bfic);
	}

	public void setIcon() {
		Drawable d = getDrawable(bfic);
		// Bounds are centred on the point: width 40 and height 30 give (-20, -15, 20, 15), and an
		// odd width of 41 still spans 40 pixels because of integer division.
		d.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		this.setMarker(d);
	}

	public void setIcon(boolean isSel) {
		Drawable d = new FiefDrawable(bfic, isSel);
		d.setBounds(-width / 2, -height / 2, width / 2, height / 2);
		this.setMarker(d);
	}

	/**
	 * Only turns a selected marker into an unselected one; an unselected marker is left as it is.
	 */
	public void switchIcon() {
		if (isSel) {
			isSel = false;
			setIcon(isSel);
		}
	}
	
	public BriefFiefInfoClient getBriefFiefInfoClient() {
		return bfic;
	}

	/**
	 * Only swaps the reference; the drawn icon stays the same until setIcon is called again.
	 */
	public void setBriefFiefInfoClient(BriefFiefInfoClient bfic) {
		this.bfic = bfic;
	}
}
