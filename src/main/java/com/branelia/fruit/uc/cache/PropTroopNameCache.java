/*
 * Parses prop_troop_name.csv rows into PropTroopName entries stored under their type.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.PropTroopName;

/**
 * Names of the troop types, by type.
 */
public class PropTroopNameCache extends FileCache {

	private static final String FILE_NAME = "prop_troop_name.csv";

	@Override
	public Object fromString(String line) {
		return PropTroopName.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		// The type is boxed as an Integer, so a lookup with an int type finds the entry.
		return Integer.valueOf(((PropTroopName) obj).getType());
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
}
