/*
 * Parses hero level-up experience rows into an ArrayFileCache searched by two keys, quality first
 * and then level.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroLevelUpExp;

public class HeroLevelUpExpCache extends ArrayFileCache {
	private static final String FILE_NAME = "hero_levelup_exp.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return ((HeroLevelUpExp) obj).getQuality();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((HeroLevelUpExp) obj).getLevel();
	}

	@Override
	public Object fromString(String line) {
		return HeroLevelUpExp.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
