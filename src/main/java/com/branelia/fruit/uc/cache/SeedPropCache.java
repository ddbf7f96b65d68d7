/*
 * Parses prop_seed.csv lines into SeedProp objects keyed by seed id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.SeedProp;

public class SeedPropCache extends FileCache {
	private static final String FILE_NAME = "prop_seed.csv";

	@Override
	public Object fromString(String line) {
		return SeedProp.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((SeedProp) obj).getSeedId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

}
