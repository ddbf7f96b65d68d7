package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Scale of a fief by its population (fief_scale.csv): its look, how long it is locked after a
 * battle, its defence buff, food need, draft rate and the least blood and tax it takes. A fief
 * has the scale with the highest minPop not above its population.
 */
public class FiefScale {
	protected short scaleId;
	protected String name;
	protected String icon;
	protected byte wall;
	protected int lockTime;
	protected int defenseBuff;
	protected int needFood;
	protected int draftRate;
	protected int minBlood;
	protected int minTax;
	protected int forceAtkBufId;
	protected int minPop;

	public short getScaleId() {
		return scaleId;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public int getLockTime() {
		return lockTime;
	}
	public int getDefenseBuff() {
		return defenseBuff;
	}
	public int getNeedFood() {
		return needFood;
	}
	/**
	 * Troops a fief drafts per 1000 of its population.
	 */
	public int getDraftRate() {
		return draftRate;
	}
	public int getMinBlood() {
		return minBlood;
	}
	public int getMinTax() {
		return minTax;
	}
	public int getMinPop() {
		return minPop;
	}

	public static FiefScale fromString(String line) {
		FiefScale fs = new FiefScale();
		StringBuilder buf = new StringBuilder(line);
		fs.scaleId = Short.valueOf(StringUtil.removeCsv(buf));
		fs.name = StringUtil.removeCsv(buf);
		fs.icon = StringUtil.removeCsv(buf);
		fs.wall = Byte.valueOf(StringUtil.removeCsv(buf));
		fs.lockTime = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.defenseBuff = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.needFood = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.draftRate = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.minBlood = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.minTax = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.forceAtkBufId = Integer.valueOf(StringUtil.removeCsv(buf));
		fs.minPop = Integer.valueOf(StringUtil.removeCsv(buf));
		return fs;
	}
}
