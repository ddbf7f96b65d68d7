/*
 * Parses hero property upgrade rows keyed by their type and returns them all as a list.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroPropUpgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeroPropUpgradeCache extends FileCache {
	private static final String FILE_NAME = "hero_prop_upgrade.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((HeroPropUpgrade)obj).getType();
	}

	@Override
	public Object fromString(String line) {
		return HeroPropUpgrade.fromString(line);
	}
	
	/**
	 * Copies the values into a fresh list in map iteration order, so callers can change the list
	 * without touching the cache.
	 */
	public List<HeroPropUpgrade> getAll() {
		List<HeroPropUpgrade> list = new ArrayList<HeroPropUpgrade>();
		Set<Map.Entry> set = content.entrySet();
		for (Map.Entry<Integer, HeroPropUpgrade> e : set) {
			list.add(e.getValue());
		}
		return list;
	}

}
