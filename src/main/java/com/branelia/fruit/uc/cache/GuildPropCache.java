/*
 * Parses guild level rows keyed by level and finds the level that fits a given member count.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.GuildProp;

import java.util.Map;
import java.util.Set;

public class GuildPropCache extends FileCache {
	private static final String FILE_NAME = "guild_prop.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object obj) {
		return ((GuildProp) obj).getLevel();
	}

	@Override
	public Object fromString(String line) {
		return GuildProp.fromString(line);
	}

	/**
	 * Returns the first entry in iteration order whose max member count is at least count, or null
	 * if every max is smaller. It yields the lowest fitting level only if the map iterates levels
	 * in ascending order.
	 */
	public GuildProp getGuildProp(int count) {
		GuildProp guildProp;
		Set<Map.Entry<Short, GuildProp>> set = content.entrySet();
		for (Map.Entry<Short, GuildProp> e : set) {
			guildProp = e.getValue();
			if (count <= guildProp.getMaxMemberCnt())
				return guildProp;
		}
		return null;
	}
}
