/*
 * Parses each prop_quest_v1.csv row into a Quest and keys the cache by quest id, so a quest is
 * fetched by its id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.Quest;

public class QuestCache extends FileCache {

	private static final String FILE_NAME = "prop_quest_v1.csv";

	@Override
	public Object fromString(String line) {
		return Quest.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((Quest) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
