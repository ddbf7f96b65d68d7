/*
 * Holds one row describing a kind of garden: its numeric id, its display texts, a capacity and a
 * level. fromString is the only way the fields get values, and the class offers no setters.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Kind of garden found on the map (prop_site.csv).
 */
public class GardenProp {
	private short id;
	private String name;
	private String image;
	private String desc;
	private int capacity;
	private int level;

	public short getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
	public String getDesc() {
		return desc;
	}
	public int getCapacity() {
		return capacity;
	}
	public int getLevel() {
		return level;
	}

	/**
	 * Columns are read in this order: id, name, image, desc, capacity, level. The three text
	 * columns are kept exactly as removeCsv returns them. Any numeric column that fails to parse,
	 * or an id beyond the short range, throws NumberFormatException.
	 */
	public static GardenProp fromString(String line) {
		GardenProp gp = new GardenProp();
		StringBuilder buf = new StringBuilder(line);
		gp.id = Short.valueOf(StringUtil.removeCsv(buf));
		gp.name = StringUtil.removeCsv(buf);
		gp.image = StringUtil.removeCsv(buf);
		gp.desc = StringUtil.removeCsv(buf);
		gp.capacity = Integer.valueOf(StringUtil.removeCsv(buf));
		gp.level = Integer.valueOf(StringUtil.removeCsv(buf));
		return gp;
	}
}
