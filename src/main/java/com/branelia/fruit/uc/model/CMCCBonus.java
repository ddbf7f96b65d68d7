/*
 * Parses one CSV line into a reward row, reading grade, tab and sequence as integers and then icon
 * and description as text, in column order.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A reward shown for a recharge grade and tab (cmcc_bonus.csv), in sequence order.
 */
public class CMCCBonus {
	private int grade;
	private int tab;
	private int sequence;
	private String icon;
	private String desc;

	public int getGrade() {
		return grade;
	}
	public int getTab() {
		return tab;
	}
	public int getSequence() {
		return sequence;
	}
	public String getIcon() {
		return icon;
	}
	public String getDesc() {
		return desc;
	}

	public static CMCCBonus fromString(String line) {
		CMCCBonus b = new CMCCBonus();
		StringBuilder buf = new StringBuilder(line);
		b.grade = Integer.valueOf(StringUtil.removeCsv(buf));
		b.tab = Integer.valueOf(StringUtil.removeCsv(buf));
		// The sequence is stored as read; nothing in this class sorts by it.
		b.sequence = Integer.valueOf(StringUtil.removeCsv(buf));
		b.icon = StringUtil.removeCsv(buf);
		b.desc = StringUtil.removeCsv(buf);
		return b;
	}
}
