/*
 * Parses hero abandon item rows and keys each one by its hero id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroAbandonItem;

public class HeroAbandonItemCache extends FileCache {
	public static String FILE_NAME = "hero_abandon_item_by_heroid.csv";

	public String getName() {
		return FILE_NAME;
	}

	public Object getKey(Object obj) {
		return ((HeroAbandonItem) obj).getHeroId();
	}

	public Object fromString(String line) {
		return HeroAbandonItem.fromString(line);
	}
}
