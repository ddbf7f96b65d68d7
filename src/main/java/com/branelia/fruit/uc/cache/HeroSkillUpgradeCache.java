package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroSkillUpgrade;

/**
 * Items needed to learn or raise a battle skill, searched by battle skill id.
 */
public class HeroSkillUpgradeCache extends ArrayFileCache {

	private static final String FILE_NAME = "hero_skill_upgrade.csv";

	@Override
	public Object fromString(String line) {
		return HeroSkillUpgrade.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((HeroSkillUpgrade) obj).getSkillId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((HeroSkillUpgrade) obj).getItemID();
	}
}
