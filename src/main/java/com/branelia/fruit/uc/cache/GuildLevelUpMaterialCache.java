/*
 * Parses each CSV row into a three-int array and hands the array cache the level as its first
 * search key and the item id as its second.
 */
package com.branelia.fruit.uc.cache;

/**
 * Items a guild needs to rise to a level, from guild_level_up_material.csv: level,itemId,count.
 */
public class GuildLevelUpMaterialCache extends ArrayFileCache {

	private static final String FILE_NAME = "guild_level_up_material.csv";

	@Override
	public Object fromString(String line) {
		// Each field is trimmed before parsing, so spaces around the commas are allowed; a row
		// with fewer than three fields throws.
		String[] s = line.split(",");
		return new int[] { Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()),
				Integer.parseInt(s[2].trim()) };
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public long getSearchKey1(Object obj) {
		return ((int[]) obj)[0];
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((int[]) obj)[1];
	}
}
