/*
 * Defines one action button (cancel, rotate, ok, store, sell) drawn around the house currently
 * selected. The constructor picks the image name from the type and starts the button hidden. show
 * places drawRect beside the house's draw rect using the bitmap's size, offset moves it with the
 * view, and onclick hit-tests it. hide zeroes the rect and forgets the house, so the button does
 * nothing until show is called again.
 */
package com.branelia.fruit.uc.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.branelia.fruit.uc.config.Config;

public class HouseFuncBt {
	public final static byte type_cancel = 0;
	public final static byte type_reverse = 1;
	public final static byte type_ok = 2;
	public final static byte type_store = 3;
	public final static byte type_sell = 4;

	/**
	 * Gaps scaled by Config.SCALE_FROM_HIGH and truncated to int; the horizontal gap is 20 and the
	 * vertical gap is 10 at scale 1.
	 */
	private final int x_offet = (int) (20 * Config.SCALE_FROM_HIGH);
	private final int y_offet = (int) (10 * Config.SCALE_FROM_HIGH);

	private String img;
	private byte type;
	private Rect drawRect = new Rect();
	
	private House seletedHouse;

	// 默认按钮是空的
	public HouseFuncBt(byte type) {
		// Any type outside 0..4 throws RuntimeException. Each new button starts hidden, so onclick
		// returns false until show is called.
		this.type = type;
		switch (type) {
		case type_cancel:
			img = "house_cancel";
			break;
		case type_ok:
			img = "house_ok";
			break;
		case type_reverse:
			img = "house_rotate";
			break;
		case type_store:
			img = "house_bag";
			break;
		case type_sell:
			img = "house_sell";
			break;
		default:
			throw new RuntimeException("no such house function button!!");
		}
		hide();
	}

	// 选择的功能按钮
	public void show(House house) {
		// The bitmap size sets the button size. The cancel, rotate and ok buttons sit below the
		// house, while store and sell sit above it.
		this.seletedHouse = house;

		Bitmap bitmap = Config.getController().getBitmap(img);
		Rect r = seletedHouse.getDrawRect();
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		switch (type) {
		case type_cancel:
			// 在建筑的下面,判断旋转按钮的位置来决定,跟旋转按钮对称
			drawRect.top = r.bottom + y_offet;
			// Example with r.left=100, r.right=300, w=40 and a gap of 20: the centre is 200 and
			// the candidate is 200-60-20=120, so min gives 100. ok then takes max(260, 240)=260,
			// and rotate takes 180.
			drawRect.left = Math.min(r.left, r.left + (r.right - r.left) / 2 - w * 3 / 2 - x_offet);
			break;
		case type_ok:
			drawRect.top = r.bottom + y_offet;
			drawRect.left = Math.max(r.right - w, r.left + (r.right - r.left) / 2 + w / 2 + x_offet);
			break;
		case type_reverse:
			drawRect.top = r.bottom + y_offet;
			drawRect.left = r.left + (r.right - r.left) / 2 - w / 2;
			break;
		case type_store:
			drawRect.top = r.top - y_offet - h;
			drawRect.left = r.left + (r.right - r.left) / 2 - w - x_offet;
			break;
		case type_sell:
			drawRect.top = r.top - y_offet - h;
			drawRect.left = r.left + (r.right - r.left) / 2 + x_offet;
			break;
		default:
			throw new RuntimeException("no such house function button!!");
		}
		// Right and bottom come from the same bitmap size, so the hit area exactly matches the
		// drawn image.
		drawRect.bottom = drawRect.top + h;
		drawRect.right = drawRect.left + w;

		// 功能建筑库房建筑不能出售或放回库房
		if (house.getBi().getBuilding().getMainType() == Building.TYPE_MANOR
				|| (house.getBi().getBuilding().getMainType() == 9 && house
						.getBi().getBuilding().getUiScheme() == Building.UI_SCHEME_BAR))
			if (type == type_sell || type == type_store)
				hide();
	}
	
	/**
	 * Besides hiding, clearing seletedHouse makes onclick return false and offset do nothing. show
	 * depends on this to disable sell and store for the house types tested there.
	 */
	public void hide() {
		this.drawRect.left = 0;
		this.drawRect.right = 0;
		this.drawRect.top = 0;
		this.drawRect.bottom = 0;
		this.seletedHouse = null;
	}
	
	public boolean onclick(int x, int y) {
		return this.seletedHouse != null ? this.drawRect.contains(x, y) : false;
	}
	
	public void offset(int x, int y) {
		if(this.seletedHouse != null){
			this.drawRect.offset(x, y);
		}
	}

	public String getImg() {
		return img;
	}

	public byte getType() {
		return type;
	}

	public Rect getDrawRect() {
		return drawRect;
	}
}
