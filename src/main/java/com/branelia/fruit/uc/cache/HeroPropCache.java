/*
 * Parses hero property rows keyed by id and can list every hero of a given quality.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.HeroProp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeroPropCache extends FileCache {
	private static final String FILE_NAME = "prop_hero.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((HeroProp) obj).getId();
	}

	@Override
	public Object fromString(String line) {
		return HeroProp.fromString(line);
	}

	/**
	 * Scans every entry and builds a new list on each call. The list is empty when no hero has the
	 * quality, and its order follows map iteration.
	 */
	public List<HeroProp> getByQuality(int quality) {
		List<HeroProp> list = new ArrayList<HeroProp>();
		Set<Map.Entry> set = content.entrySet();
		for (Map.Entry e : set) {
			HeroProp prop = (HeroProp) e.getValue();
			if (prop.getQuality() == quality)
				list.add(prop);
		}
		return list;
	}
}
