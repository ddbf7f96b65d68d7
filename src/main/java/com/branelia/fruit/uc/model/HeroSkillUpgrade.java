package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * An item, and how many of it, that learning or raising a battle skill takes
 * (hero_skill_upgrade.csv).
 */
public class HeroSkillUpgrade {
	private int skillId;
	private short itemID;
	private int count;

	public int getSkillId() {
		return skillId;
	}
	public short getItemID() {
		return itemID;
	}
	public int getCount() {
		return count;
	}

	public static HeroSkillUpgrade fromString(String line) {
		HeroSkillUpgrade u = new HeroSkillUpgrade();
		StringBuilder buf = new StringBuilder(line);
		u.skillId = Integer.valueOf(StringUtil.removeCsv(buf));
		u.itemID = Short.valueOf(StringUtil.removeCsv(buf));
		u.count = Integer.valueOf(StringUtil.removeCsv(buf));
		return u;
	}
}
