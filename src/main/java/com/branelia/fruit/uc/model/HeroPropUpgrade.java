/*
 * Holds one row describing a way to strengthen a hero: a type id, its name and description, and
 * the exploit and funds each use costs. The row is parsed by fromString.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A way to strengthen a hero (hero_prop_upgrade.csv) and its cost per use.
 */
public class HeroPropUpgrade {
	private int type;
	private String name;
	private String desc;
	private int costExploit;
	private int costFunds;

	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public int getCostExploit() {
		return costExploit;
	}
	public int getCostFunds() {
		return costFunds;
	}

	/**
	 * Columns are read in this order: type, name, desc, costExploit, costFunds. The two costs must
	 * be integers, or NumberFormatException is thrown.
	 */
	public static HeroPropUpgrade fromString(String line) {
		HeroPropUpgrade u = new HeroPropUpgrade();
		StringBuilder buf = new StringBuilder(line);
		u.type = Integer.valueOf(StringUtil.removeCsv(buf));
		u.name = StringUtil.removeCsv(buf);
		u.desc = StringUtil.removeCsv(buf);
		u.costExploit = Integer.valueOf(StringUtil.removeCsv(buf));
		u.costFunds = Integer.valueOf(StringUtil.removeCsv(buf));
		return u;
	}
}
