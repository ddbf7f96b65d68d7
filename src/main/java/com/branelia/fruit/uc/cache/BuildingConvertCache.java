/*
 * Tells the FileCache base which file to read, how to parse each line into a BuildingConvert, and
 * that entries are keyed by source id.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingConvert;

public class BuildingConvertCache extends FileCache {
	private static final String FILE_NAME = "building_convert.csv";

	@Override
	public String getName() {
		return FILE_NAME;
	}

	@Override
	public Object getKey(Object o) {
		return ((BuildingConvert) o).getSrcId();
	}

	@Override
	public Object fromString(String s) {
		return BuildingConvert.fromString(s);
	}

}
