/*
 * Parses poker_config.csv rows into PokerConfig entries keyed by id, and hands out the whole set
 * as a sorted list.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.PokerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The cards of the god-soldier draw, by id.
 */
public class PokerConfigCache extends FileCache {

	private static final String FILE_NAME = "poker_config.csv";

	@Override
	public Object fromString(String line) {
		return PokerConfig.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((PokerConfig) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * A new list of every card, by ascending id.
	 */
	public List<PokerConfig> getAllPokerConfig() {
		// The values go into a new list, so sorting it does not reorder the cache, and callers may
		// add or remove entries without touching the cache.
		List<PokerConfig> list = new ArrayList<PokerConfig>(content.values());
		Collections.sort(list, new Comparator<PokerConfig>() {
			public int compare(PokerConfig p1, PokerConfig p2) {
				// Ascending by id: ids 5 and 2 give 3, so 2 sorts first.
				return p1.getId() - p2.getId();
			}
		});
		return list;
	}
}
