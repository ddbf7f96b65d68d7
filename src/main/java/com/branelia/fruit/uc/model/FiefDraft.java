/*
 * Holds one cost record for a draft option (a scale id, an arm id, a gold cost and an rmb cost)
 * parsed from a four-column text line by fromString in that order.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class FiefDraft {

	private short scaleId;
	private int armId;
	private int goldCost;
	private int rmbCost;
	public short getScaleId() {
		return scaleId;
	}
	public void setScaleId(short scaleId) {
		this.scaleId = scaleId;
	}
	public int getArmId() {
		return armId;
	}
	public void setArmId(int armId) {
		this.armId = armId;
	}
	public int getGoldCost() {
		return goldCost;
	}
	public void setGoldCost(int goldCost) {
		this.goldCost = goldCost;
	}
	public int getRmbCost() {
		return rmbCost;
	}
	public void setRmbCost(int rmbCost) {
		this.rmbCost = rmbCost;
	}
	
	/**
	 * Each column goes through a wrapper valueOf parser, so a scale id above 32767 or non-numeric
	 * text throws NumberFormatException.
	 */
	public static FiefDraft fromString(String obj) {
		FiefDraft draft = new FiefDraft();
		StringBuilder sub = new StringBuilder(obj);
		draft.setScaleId(Short.valueOf(StringUtil.removeCsv(sub)));
		draft.setArmId(Integer.valueOf(StringUtil.removeCsv(sub)));
		draft.setGoldCost(Integer.valueOf(StringUtil.removeCsv(sub)));
		draft.setRmbCost(Integer.valueOf(StringUtil.removeCsv(sub)));
		return draft;
	}
}
