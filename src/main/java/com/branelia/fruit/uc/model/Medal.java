/*
 * Builds one medal definition from a CSV row and orders medals by id. fromString is the only way
 * to fill the fields, since there are no setters.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Medal definition (prop_medal.csv), ordered by id.
 */
public class Medal implements Comparable<Medal> {
	private short id;
	private String name;
	private String desc;
	private String image;
	private String req;
	private int score;

	public short getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public String getReq() {
		return req;
	}
	public int getScore() {
		return score;
	}

	/**
	 * Both shorts widen to int before the subtraction, so it cannot overflow. For example, ids 3
	 * and 10 give -7, which puts 3 first.
	 */
	public int compareTo(Medal o) {
		return id - o.id;
	}

	/**
	 * Columns are read in order: id, name, desc, image, req, score. A non-numeric id or score
	 * throws NumberFormatException.
	 */
	public static Medal fromString(String line) {
		Medal m = new Medal();
		StringBuilder buf = new StringBuilder(line);
		m.id = Short.valueOf(StringUtil.removeCsv(buf));
		m.name = StringUtil.removeCsv(buf);
		m.desc = StringUtil.removeCsv(buf);
		m.image = StringUtil.removeCsv(buf);
		m.req = StringUtil.removeCsv(buf);
		m.score = Integer.valueOf(StringUtil.removeCsv(buf));
		return m;
	}
}
