/*
 * Parses quest_effect.csv rows into QuestEffect entries, with quest id as the first search key.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.QuestEffect;

/**
 * What each quest rewards, searched by quest id.
 */
public class QuestEffectCache extends ArrayFileCache {

	private static final String FILE_NAME = "quest_effect.csv";

	@Override
	public Object fromString(String line) {
		return QuestEffect.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((QuestEffect) obj).getQuestId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		// The effect id is the second search key, so the rewards of one quest are told apart by
		// effect.
		return ((QuestEffect) obj).getEffectId();
	}
}
