/*
 * Parses one CSV line into a building type. Fields are taken off the front of the line in column
 * order, so the order of assignments in fromString must match the file's columns.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A kind of building (building_type.csv) and the levels the list of it needs.
 */
public class BuildingType {
	private byte type;
	private String name;
	private String desc;
	private String image;
	private int seq;
	private int reqUserLevel;
	private int reqManorLevel;

	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public int getSeq() {
		return seq;
	}
	public int getReqUserLevel() {
		return reqUserLevel;
	}
	public int getReqManorLevel() {
		return reqManorLevel;
	}

	public static BuildingType fromString(String line) {
		BuildingType bt = new BuildingType();
		StringBuilder buf = new StringBuilder(line);
		// The type is parsed as a byte, so it must fit in -128..127 or Byte.valueOf throws.
		bt.type = Byte.valueOf(StringUtil.removeCsv(buf));
		bt.name = StringUtil.removeCsv(buf);
		bt.desc = StringUtil.removeCsv(buf);
		bt.image = StringUtil.removeCsv(buf);
		// The sequence and the two required levels are plain integers with no range check here.
		bt.seq = Integer.valueOf(StringUtil.removeCsv(buf));
		bt.reqUserLevel = Integer.valueOf(StringUtil.removeCsv(buf));
		bt.reqManorLevel = Integer.valueOf(StringUtil.removeCsv(buf));
		return bt;
	}
}
