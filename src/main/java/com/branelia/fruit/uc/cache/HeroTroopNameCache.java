package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroTroopName;

/**
 * Names and icons of the heroes' troop proficiencies, by arm-prop type.
 */
public class HeroTroopNameCache extends FileCache {

	private static final String FILE_NAME = "hero_troop_name.csv";

	@Override
	public Object fromString(String line) {
		return HeroTroopName.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return Integer.valueOf(((HeroTroopName) obj).getType());
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
