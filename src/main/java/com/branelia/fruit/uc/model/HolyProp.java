/*
 * Holy-site variant of FiefScale, read from a CSV row. It adds a description, bonus description,
 * cooldown, lord id, fief id and a separate holy name to the inherited fields. fromString returns
 * the result of fromString_2 typed as FiefScale.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class HolyProp extends FiefScale {
	private String desc;
	private String bonusDesc;
	private int cd;
	private int lordId;
	private long fiefId;
	private String holyName;

	public static FiefScale fromString(String s) {
		return fromString_2(s);
	}

	public void setBonusDesc(String bonusDesc) {
		this.bonusDesc = bonusDesc;
	}

	public void setCd(int cd) {
		this.cd = cd;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFiefId(long fiefId) {
		this.fiefId = fiefId;
	}

	public void setLordId(int lordId) {
		this.lordId = lordId;
	}

	public void setHolyName(String name) {
		this.holyName = name;
	}

	public String getBonusDesc() {
		return bonusDesc;
	}

	public int getCd() {
		return cd;
	}

	public String getDesc() {
		return desc;
	}

	public long getFiefId() {
		return fiefId;
	}

	public int getLordId() {
		return lordId;
	}

	public String getHolyName() {
		return holyName;
	}
	
	/**
	 * Reads 16 columns in this fixed order: fiefId, holyName, icon, wall, lockTime, defenseBuff,
	 * needFood, draftRate, minBlood, minTax, forceAtkBufId, lordId, desc, bonusDesc, cd, name.
	 * Most of these are inherited fields that are assigned directly.
	 */
	public static HolyProp fromString_2(String line) {
		HolyProp hp = new HolyProp();
		StringBuilder buf = new StringBuilder(line);
		// The valueOf calls throw NumberFormatException on non-numeric text, so a malformed row
		// stops parsing at that column.
		hp.fiefId = Long.valueOf(StringUtil.removeCsv(buf)).longValue();
        hp.holyName = StringUtil.removeCsv(buf);
        hp.icon = StringUtil.removeCsv(buf);
        // wall is parsed as a byte, so any value outside -128..127 throws NumberFormatException.
        hp.wall = Byte.valueOf(StringUtil.removeCsv(buf)).byteValue();
        hp.lockTime = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.defenseBuff = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.needFood = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.draftRate = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.minBlood = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.minTax = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.forceAtkBufId = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.lordId = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        hp.desc = StringUtil.removeCsv(buf);
        hp.bonusDesc = StringUtil.removeCsv(buf);
        hp.cd = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        // The inherited name comes from the last column, separately from holyName in the second
        // column.
        hp.name = StringUtil.removeCsv(buf);
		return hp;
	}
}
