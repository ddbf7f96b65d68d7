/*
 * One line of pet speech parsed from a comma-separated record: pet id, type, related id, show odds
 * and then the description text.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class PetSay {
	private int petId;
	private int type;
	private int relativeId;
	private int showOdds;
	private String desc;

	public int getPetId() {
		return petId;
	}

	public void setPetId(int petId) {
		this.petId = petId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(int relativeId) {
		this.relativeId = relativeId;
	}

	public int getShowOdds() {
		return showOdds;
	}

	public void setShowOdds(int showOdds) {
		this.showOdds = showOdds;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Columns are read in the order of the setter calls, so reordering them shifts every value. A
	 * non-numeric value in the first four columns makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static PetSay fromString(String csv) {
		StringBuilder buf = new StringBuilder(csv);
		PetSay pt = new PetSay();
		pt.setPetId(Integer.valueOf(StringUtil.removeCsv(buf)));
		pt.setType(Integer.valueOf(StringUtil.removeCsv(buf)));
		pt.setRelativeId(Integer.valueOf(StringUtil.removeCsv(buf)));
		pt.setShowOdds(Integer.valueOf(StringUtil.removeCsv(buf)));
		pt.setDesc(StringUtil.removeCsv(buf));
		return pt;
	}
}
