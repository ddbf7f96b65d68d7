/*
 * Parses each levelup_desc.csv row into a LevelUpDesc and indexes it by level as the first search
 * key and by its sequence number as the second.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.LevelUpDesc;

/**
 * What each user level unlocks, searched by level.
 */
public class LevelupDescCache extends ArrayFileCache {

	private static final String FILE_NAME = "levelup_desc.csv";

	@Override
	public Object fromString(String line) {
		return LevelUpDesc.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((LevelUpDesc) obj).getLevel();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((LevelUpDesc) obj).getSeq();
	}
}
