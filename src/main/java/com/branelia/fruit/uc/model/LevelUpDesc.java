/*
 * Holds one row of text shown for a user level: a sequence number, a type with its name, an image,
 * a description and a line spoken by an NPC. The row is parsed by fromString.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A line of what a new user level opens (levelup_desc.csv), grouped by type.
 */
public class LevelUpDesc {
	private byte level;
	private int seq;
	private int type;
	private String typeName;
	private String image;
	private String desc;
	private String npcSay;

	public byte getLevel() {
		return level;
	}
	public int getSeq() {
		return seq;
	}
	public int getType() {
		return type;
	}
	public String getTypeName() {
		return typeName;
	}
	public String getImage() {
		return image;
	}
	public String getDesc() {
		return desc;
	}
	public String getNpcSay() {
		return npcSay;
	}

	/**
	 * Columns are read in this order: level, seq, type, typeName, image, desc, npcSay.
	 */
	public static LevelUpDesc fromString(String line) {
		LevelUpDesc d = new LevelUpDesc();
		StringBuilder buf = new StringBuilder(line);
		// The level is parsed as a byte, so a value above 127 or below -128 throws
		// NumberFormatException.
		d.level = Byte.valueOf(StringUtil.removeCsv(buf));
		d.seq = Integer.valueOf(StringUtil.removeCsv(buf));
		d.type = Integer.valueOf(StringUtil.removeCsv(buf));
		d.typeName = StringUtil.removeCsv(buf);
		d.image = StringUtil.removeCsv(buf);
		d.desc = StringUtil.removeCsv(buf);
		d.npcSay = StringUtil.removeCsv(buf);
		return d;
	}
}
