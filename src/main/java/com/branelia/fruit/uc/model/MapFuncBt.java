/*
 * A tappable map button. Its hit area is the icon bitmap's size scaled by zoom and centred inside
 * the given rectangle. The constructor adjusts that Rect once, in place, so the caller's Rect
 * object changes too.
 */
package com.branelia.fruit.uc.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.branelia.fruit.uc.config.Config;

public class MapFuncBt {
	private String img = "house_extend";
	private int num;
	private Rect drawRect;
	

	public MapFuncBt(int num, float zoom, Rect rect) {
		this.num = num;
		this.drawRect = rect;
		fix(zoom);
	}
	
	/**
	 * Example: rect left 0 and right 100, a bitmap 40 wide and zoom 1.5 give w=60, so
	 * left=0+(100-60)/2=20 and right=80. The controller must return a loaded bitmap for img.
	 */
	private void fix(float zoom) {
		Bitmap b = Config.getController().getBitmap(img);
		int w = (int) (b.getWidth() * zoom);
		int h = (int) (b.getHeight() * zoom);
		drawRect.left = drawRect.left + (drawRect.right - drawRect.left - w) / 2;
		drawRect.right = drawRect.left + w;
		drawRect.top = drawRect.top + (drawRect.bottom - drawRect.top - h) / 2;
		drawRect.bottom = drawRect.top + h;
	}
	
	/**
	 * Uses Rect.contains, where left and top are inside the area and right and bottom are not.
	 */
	public boolean onclick(int x, int y) {
		return drawRect.contains(x, y);
	}

	public String getImg() {
		return img;
	}

	public int getNum() {
		return num;
	}

	public Rect getDrawRect() {
		return drawRect;
	}

}
