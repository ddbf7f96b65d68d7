/*
 * Maps an item id to a background image and a colour string, built by fromString from a
 * three-field record.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class FarmShowBg {

	// item Id
	private short itemId;
	// 背景图标
	private String bgImg;
	// 背景颜色
	private String bgColor;
	
	public short getItemId() {
		return itemId;
	}

	public void setItemId(short itemId) {
		this.itemId = itemId;
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public static FarmShowBg fromString(String csv) {
		FarmShowBg fsb = new FarmShowBg();
		StringBuilder buf = new StringBuilder(csv);
		
		// Only the id is numeric; a bad id throws NumberFormatException, while the image and
		// colour are kept as text.
		fsb.setItemId(Short.valueOf(StringUtil.removeCsv(buf)));
		fsb.setBgImg(StringUtil.removeCsv(buf));
		fsb.setBgColor(StringUtil.removeCsv(buf));
		
		return fsb;
	}
}
