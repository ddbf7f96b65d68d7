package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Exp a hero of a quality needs at a level to reach the next (hero_levelup_exp.csv).
 */
public class HeroLevelUpExp {
	private int quality;
	private int level;
	private int needExp;

	public int getQuality() {
		return quality;
	}
	public int getLevel() {
		return level;
	}
	public int getNeedExp() {
		return needExp;
	}

	public static HeroLevelUpExp fromString(String line) {
		HeroLevelUpExp e = new HeroLevelUpExp();
		StringBuilder buf = new StringBuilder(line);
		e.quality = Integer.valueOf(StringUtil.removeCsv(buf));
		e.level = Integer.valueOf(StringUtil.removeCsv(buf));
		e.needExp = Integer.valueOf(StringUtil.removeCsv(buf));
		return e;
	}
}
