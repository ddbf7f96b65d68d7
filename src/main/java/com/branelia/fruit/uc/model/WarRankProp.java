/*
 * Parses one row of the rank table into a record that has no setters, so fromString is the only
 * code that fills its fields and the getters only expose them.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Military rank (prop_warrank.csv) and its price in exploit or rmb. Rank 0 rows are not
 * buyable; validate 1 marks a rank that can be bought now.
 */
public class WarRankProp {
	private int id;
	private int rank;
	private String name;
	private String icon;
	private String desc;
	private String descGain;
	private String upgradeDesc;
	private int militaryExploit;
	private int rmb;
	private int validate;

	public int getId() {
		return id;
	}
	public int getRank() {
		return rank;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getDesc() {
		return desc;
	}
	public String getDescGain() {
		return descGain;
	}
	public String getUpgradeDesc() {
		return upgradeDesc;
	}
	public int getMilitaryExploit() {
		return militaryExploit;
	}
	public int getRmb() {
		return rmb;
	}
	public boolean isValidate() {
		// Only exactly 1 counts; 0 or any other value means not buyable now.
		return validate == 1;
	}

	public static WarRankProp fromString(String line) {
		WarRankProp p = new WarRankProp();
		StringBuilder buf = new StringBuilder(line);
		// All removeCsv calls work on the one buf, so the order of these statements is the column
		// order and swapping two would read the wrong column. Integer.valueOf throws
		// NumberFormatException for a non-numeric cell, which aborts the whole row.
		p.id = Integer.valueOf(StringUtil.removeCsv(buf));
		p.rank = Integer.valueOf(StringUtil.removeCsv(buf));
		p.name = StringUtil.removeCsv(buf);
		p.icon = StringUtil.removeCsv(buf);
		p.desc = StringUtil.removeCsv(buf);
		p.descGain = StringUtil.removeCsv(buf);
		p.upgradeDesc = StringUtil.removeCsv(buf);
		p.militaryExploit = Integer.valueOf(StringUtil.removeCsv(buf));
		p.rmb = Integer.valueOf(StringUtil.removeCsv(buf));
		p.validate = Integer.valueOf(StringUtil.removeCsv(buf));
		return p;
	}
}
