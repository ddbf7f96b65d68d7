/*
 * Parses a row linking a troop kind id to one of its battle skill ids.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A battle skill a troop kind has (soldier_skill.csv).
 */
public class SoldierSkill {
	private int id;
	private int skillId;

	public int getId() {
		return id;
	}
	public int getSkillId() {
		return skillId;
	}

	/**
	 * Reads id, then skillId. Either one being non-numeric throws NumberFormatException.
	 */
	public static SoldierSkill fromString(String line) {
		SoldierSkill s = new SoldierSkill();
		StringBuilder buf = new StringBuilder(line);
		s.id = Integer.valueOf(StringUtil.removeCsv(buf));
		s.skillId = Integer.valueOf(StringUtil.removeCsv(buf));
		return s;
	}
}
