package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.protos.BattleLogInfo;

import java.util.HashMap;

/**
 * Battle logs received or fetched this session, by battle log id.
 */
public class BattleLogInfoCache {

	private HashMap<Long, BattleLogInfo> content = new HashMap<Long, BattleLogInfo>();

	/**
	 * Null when the log is not cached.
	 */
	public BattleLogInfo get(long id) {
		return content.get(id);
	}

	public void updateCache(BattleLogInfo info) {
		content.put(info.getId(), info);
	}
}
