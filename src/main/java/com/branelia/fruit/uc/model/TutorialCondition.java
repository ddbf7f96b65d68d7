/*
 * Builds one tutorial condition from a CSV line and then exposes it read-only, since fromString is
 * the only code that assigns its fields.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A condition a tutorial quest checks (tutorial_condition.csv); value and extend mean what
 * Verify gives each type.
 */
public class TutorialCondition {
	private short questId;
	private byte type;
	private int value;
	private int extend;

	public short getQuestId() {
		return questId;
	}
	public byte getType() {
		return type;
	}
	public int getValue() {
		return value;
	}
	public int getExtend() {
		return extend;
	}

	public static TutorialCondition fromString(String line) {
		TutorialCondition tc = new TutorialCondition();
		StringBuilder buf = new StringBuilder(line);
		// Columns are read in the order questId, type, value, extend; a non-numeric or
		// out-of-range cell makes valueOf throw NumberFormatException, which aborts the whole row.
		tc.questId = Short.valueOf(StringUtil.removeCsv(buf));
		tc.type = Byte.valueOf(StringUtil.removeCsv(buf));
		tc.value = Integer.valueOf(StringUtil.removeCsv(buf));
		tc.extend = Integer.valueOf(StringUtil.removeCsv(buf));
		return tc;
	}
}
