/*
 * Parses hero quality rows and keys each one by its quality value.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroQuality;

public class HeroQualityCache extends FileCache {
	private static final String FILE_NAME = "hero_quality.csv";
	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((HeroQuality)obj).getQuality();
	}

	@Override
	public Object fromString(String line) {
		return HeroQuality.fromString(line);
	}
}
