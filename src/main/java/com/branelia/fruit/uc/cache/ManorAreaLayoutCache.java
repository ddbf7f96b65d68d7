/*
 * Parses manor area layout rows keyed by area number, and resolves a number either directly or
 * from a rectangle's corner coordinates.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.ManorAreaNumber;

import java.util.Iterator;

public class ManorAreaLayoutCache extends FileCache {
	private static final String FILE_NAME = "manor_area_layout.csv";

	@Override
	public Object fromString(String line) {
		return ManorAreaNumber.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((ManorAreaNumber) obj).getAreaNumber();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Returns null when no row has this area number.
	 */
	public ManorAreaNumber get(int key) {
		return (ManorAreaNumber) content.get(key);
	}

	/**
	 * Linear scan that needs all four corners to match exactly. It returns -1 when no rectangle
	 * matches, and if several match, the first in iteration order wins.
	 */
	public int getNumber(int left, int right, int top, int bottom) {
		for (Iterator it = content.values().iterator(); it.hasNext();) {
			ManorAreaNumber mn = (ManorAreaNumber) it.next();
			if (mn.getLeftTopX() == left && mn.getRightBottomX() == right
					&& mn.getLeftTopY() == top && mn.getRightBottomY() == bottom)
				return mn.getAreaNumber();
		}
		return -1;
	}
}
