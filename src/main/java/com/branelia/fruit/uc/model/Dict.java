package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * One row of dict.csv: a value and its text under a main key.
 */
public class Dict {
	private int mainKey;
	private int value;
	private String desc;

	public int getMainKey() {
		return mainKey;
	}
	public int getValue() {
		return value;
	}
	public String getDesc() {
		return desc;
	}

	public static Dict fromString(String line) {
		Dict d = new Dict();
		StringBuilder buf = new StringBuilder(line);
		d.mainKey = Integer.valueOf(StringUtil.removeCsv(buf));
		d.value = Integer.valueOf(StringUtil.removeCsv(buf));
		d.desc = StringUtil.removeCsv(buf);
		return d;
	}
}
