/*
 * Parses quest_condition.csv rows into QuestConditionInfo entries, with quest id as the first
 * search key.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.QuestConditionInfo;

/**
 * What each quest asks for, searched by quest id.
 */
public class QuestConditionCache extends ArrayFileCache {

	private static final String FILE_NAME = "quest_condition.csv";

	@Override
	public Object fromString(String line) {
		return QuestConditionInfo.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((QuestConditionInfo) obj).getQuestId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		// The condition type is the second search key, so the conditions of one quest are told
		// apart by type.
		return ((QuestConditionInfo) obj).getType();
	}
}
