/*
 * Parses guild common configuration rows, keyed by their count value, and exposes a single count
 * as the invite cost.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.GuildCommonConfig;

import java.util.Map;
import java.util.Set;

public class GuildCommonConfigCache extends FileCache {
	private static final String FILE_NAME = "guild_common_config.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((GuildCommonConfig) obj).getCount();
	}

	@Override
	public Object fromString(String line) {
		return GuildCommonConfig.fromString(line);
	}

	/**
	 * Returns the count of whichever non-null entry the map's iteration visits last. With one row
	 * that is simply its count, and with no rows it is 0.
	 */
	public int getInviteRmbCost() {
		int count = 0;
		Set<Map.Entry<Integer, GuildCommonConfig>> set = content.entrySet();
		for (Map.Entry<Integer, GuildCommonConfig> e : set) {
			if (e.getValue() != null)
				count = e.getValue().getCount();
		}
		return count;
	}
}
