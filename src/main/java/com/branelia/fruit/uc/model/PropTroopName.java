/*
 * Parses a row mapping a troop type number to its display name.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Name of a troop type (prop_troop_name.csv).
 */
public class PropTroopName {
	private int type;
	private String name;

	public int getType() {
		return type;
	}
	public String getName() {
		return name;
	}

	/**
	 * Type is read first, then name. A non-numeric type throws NumberFormatException.
	 */
	public static PropTroopName fromString(String line) {
		PropTroopName p = new PropTroopName();
		StringBuilder buf = new StringBuilder(line);
		p.type = Integer.valueOf(StringUtil.removeCsv(buf));
		p.name = StringUtil.removeCsv(buf);
		return p;
	}
}
