/*
 * Holds one numbered rectangle of the manor map, parsed from a CSV row. isIn tells whether a tile
 * lies inside it, with the right and bottom edges excluded.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * One numbered area of the manor map (manor_area_layout.csv): tiles from left-top (inclusive) to
 * right-bottom (exclusive).
 */
public class ManorAreaNumber {
	private int areaNumber;
	private int leftTopX;
	private int leftTopY;
	private int rightBottomX;
	private int rightBottomY;

	public int getAreaNumber() {
		return areaNumber;
	}
	public int getLeftTopX() {
		return leftTopX;
	}
	public int getLeftTopY() {
		return leftTopY;
	}
	public int getRightBottomX() {
		return rightBottomX;
	}
	public int getRightBottomY() {
		return rightBottomY;
	}

	/**
	 * The test is half-open. With left-top (0,0) and right-bottom (4,3), tile (3,2) is in but
	 * (4,2) and (3,3) are not. Areas that share an edge therefore never both claim the same tile.
	 */
	public boolean isIn(int x, int y) {
		return x >= leftTopX && x < rightBottomX && y >= leftTopY && y < rightBottomY;
	}

	/**
	 * Columns are read in this order: areaNumber, leftTopX, leftTopY, rightBottomX, rightBottomY.
	 */
	public static ManorAreaNumber fromString(String line) {
		ManorAreaNumber mn = new ManorAreaNumber();
		StringBuilder buf = new StringBuilder(line);
		mn.areaNumber = Integer.valueOf(StringUtil.removeCsv(buf));
		mn.leftTopX = Integer.valueOf(StringUtil.removeCsv(buf));
		mn.leftTopY = Integer.valueOf(StringUtil.removeCsv(buf));
		mn.rightBottomX = Integer.valueOf(StringUtil.removeCsv(buf));
		mn.rightBottomY = Integer.valueOf(StringUtil.removeCsv(buf));
		return mn;
	}
}
