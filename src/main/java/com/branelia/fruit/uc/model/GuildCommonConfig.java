/*
 * Holds the single numeric value of a guild config row, parsed by fromString.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Guild setting (guild_common_config.csv): the rmb an invitation costs.
 */
public class GuildCommonConfig {
	private int count;

	public int getCount() {
		return count;
	}

	public static GuildCommonConfig fromString(String line) {
		GuildCommonConfig c = new GuildCommonConfig();
		StringBuilder buf = new StringBuilder(line);
		// Only the first CSV column is read, and any later columns are ignored. Text that is not a
		// number throws NumberFormatException.
		c.count = Integer.valueOf(StringUtil.removeCsv(buf));
		return c;
	}
}
