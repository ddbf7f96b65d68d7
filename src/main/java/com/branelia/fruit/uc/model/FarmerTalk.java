package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * One line a farmer says (farmer_talk.csv). Type 1 common, 2 by fruit id, 3 by id, 4 by farm
 * trouble.
 */
public class FarmerTalk {
	private byte type;
	private int id;
	private String word;

	public byte getType() {
		return type;
	}
	public int getId() {
		return id;
	}
	public String getWord() {
		return word;
	}

	public static FarmerTalk fromString(String line) {
		FarmerTalk t = new FarmerTalk();
		StringBuilder buf = new StringBuilder(line);
		t.type = Byte.valueOf(StringUtil.removeCsv(buf));
		t.id = Integer.valueOf(StringUtil.removeCsv(buf));
		t.word = StringUtil.removeCsv(buf);
		return t;
	}
}
