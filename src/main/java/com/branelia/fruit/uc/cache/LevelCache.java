/*
 * Parses player level rows from prop_user.csv and keys each one by its level.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.Level;

public class LevelCache extends FileCache {
	private static final String FILE_NAME = "prop_user.csv";

	@Override
	public Object fromString(String line) {
		return Level.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((Level) obj).getLevel();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
