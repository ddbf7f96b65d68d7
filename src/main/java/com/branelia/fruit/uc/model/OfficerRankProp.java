/*
 * Parses one officer-rank row: an id, a name, and the smallest and largest fief counts of the
 * rank.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Officer rank given by the number of fiefs held (prop_officerrank.csv).
 */
public class OfficerRankProp {
	private int id;
	private String name;
	private int minFiefCount;
	private int maxFiefCount;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getMinFiefCount() {
		return minFiefCount;
	}
	public int getMaxFiefCount() {
		return maxFiefCount;
	}

	/**
	 * Reads id, name, min and max fief count in column order. A blank or non-numeric number throws
	 * NumberFormatException.
	 */
	public static OfficerRankProp fromString(String line) {
		OfficerRankProp p = new OfficerRankProp();
		StringBuilder buf = new StringBuilder(line);
		p.id = Integer.valueOf(StringUtil.removeCsv(buf));
		p.name = StringUtil.removeCsv(buf);
		p.minFiefCount = Integer.valueOf(StringUtil.removeCsv(buf));
		p.maxFiefCount = Integer.valueOf(StringUtil.removeCsv(buf));
		return p;
	}
}
