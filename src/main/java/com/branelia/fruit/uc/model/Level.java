/*
 * Level is one row of a level table holding the level number, the total experience needed and a
 * radius. fromString parses three columns in order, and Byte.valueOf makes level and radius throw
 * NumberFormatException outside -128..127.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class Level {
	private byte level;//等级
	private int expTotal;//升级所需总经验
	private byte radius;//探索半径
	
	public byte getLevel() {
		return level;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public int getExpTotal() {
		return expTotal;
	}
	public void setExpTotal(int expTotal) {
		this.expTotal = expTotal;
	}
	public byte getRadius() {
		return radius;
	}
	public void setRadius(byte radius) {
		this.radius = radius;
	}
	
	public static Level fromString(String row) {
		Level ret = new Level();
		StringBuilder rowBuf = new StringBuilder(row);
		ret.setLevel(Byte.valueOf(StringUtil.removeCsv(rowBuf)));//0
		ret.setExpTotal(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//1
		ret.setRadius(Byte.valueOf(StringUtil.removeCsv(rowBuf)));//2
		return ret;
	}
}
