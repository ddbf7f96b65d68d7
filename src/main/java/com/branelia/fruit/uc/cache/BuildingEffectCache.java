/*
 * Rows of building_function_effect.csv kept in file order, where one building can have several
 * effect rows.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.BuildingEffect;

/**
 * Effects of each building, searched by building id.
 */
public class BuildingEffectCache extends ArrayFileCache {

	private static final String FILE_NAME = "building_function_effect.csv";

	@Override
	public Object fromString(String line) {
		return BuildingEffect.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * search(buildingId) returns every effect of that building, ordered by effect id.
	 */
	@Override
	public long getSearchKey1(Object obj) {
		return ((BuildingEffect) obj).getBuildingId();
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((BuildingEffect) obj).getEffectId();
	}
}
