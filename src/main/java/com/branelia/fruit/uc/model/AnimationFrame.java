/*
 * Holds one animation frame and builds it from a comma-separated line whose four fields are read
 * in a fixed order.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class AnimationFrame {
	public static final short FARMER_ANIM_ID = 10201;
	private short animId;
	private byte order;
	private String animalImg;
	private int intervalTime;

	

	public short getAnimId() {
		return animId;
	}

	public void setAnimId(short animId) {
		this.animId = animId;
	}

	public byte getOrder() {
		return order;
	}

	public void setOrder(byte order) {
		this.order = order;
	}

	public String getAnimalImg() {
		return animalImg;
	}

	public void setAnimalImg(String animalImg) {
		this.animalImg = animalImg;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	/**
	 * Pulls the fields from one shared buffer through successive removeCsv calls, so the input
	 * must list animId, order, image, interval in that order; a non-numeric field or an order
	 * outside -128..127 throws NumberFormatException.
	 */
	public static AnimationFrame fromString(String cvs) {
		AnimationFrame frame = new AnimationFrame();
		StringBuilder buf = new StringBuilder(cvs);
		frame.setAnimId(Short.valueOf(StringUtil.removeCsv(buf)));
		frame.setOrder(Byte.valueOf(StringUtil.removeCsv(buf)));
		frame.setAnimalImg(String.valueOf(StringUtil.removeCsv(buf)));
		frame.setIntervalTime(Integer.valueOf(StringUtil.removeCsv(buf)));
		return frame;
	}
}
