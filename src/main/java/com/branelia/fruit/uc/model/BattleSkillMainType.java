/*
 * Parses one CSV line into a skill main type, reading the numeric type and then its name in that
 * order through StringUtil.removeCsv.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Main type of battle skill a hero skill slot takes (battle_skill_maintype.csv).
 */
public class BattleSkillMainType {
	private int mainType;
	private String name;

	public int getMainType() {
		return mainType;
	}
	public String getName() {
		return name;
	}

	public static BattleSkillMainType fromString(String line) {
		BattleSkillMainType t = new BattleSkillMainType();
		StringBuilder buf = new StringBuilder(line);
		t.mainType = Integer.valueOf(StringUtil.removeCsv(buf));
		t.name = StringUtil.removeCsv(buf);
		return t;
	}
}
