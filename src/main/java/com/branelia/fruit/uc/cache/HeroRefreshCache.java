/*
 * Parses hero refresh rows into an ArrayFileCache searched by two keys, type first and then
 * quality.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroRefresh;

public class HeroRefreshCache extends ArrayFileCache {

	private static final String FILE_NAME = "hero_refresh.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return ((HeroRefresh) obj).getType();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((HeroRefresh) obj).getQuality();
	}

	@Override
	public Object fromString(String line) {
		return HeroRefresh.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
