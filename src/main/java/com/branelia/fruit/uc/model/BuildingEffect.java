/*
 * Parses one CSV line into a building effect, reading building id, effect id and value as integers
 * in that order; a non-numeric field makes Integer.valueOf throw NumberFormatException.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * An effect a building has and its value (building_function_effect.csv).
 */
public class BuildingEffect {
	private int buildingId;
	private int effectId;
	private int value;

	public int getBuildingId() {
		return buildingId;
	}
	public int getEffectId() {
		return effectId;
	}
	public int getValue() {
		return value;
	}

	public static BuildingEffect fromString(String line) {
		BuildingEffect be = new BuildingEffect();
		StringBuilder buf = new StringBuilder(line);
		be.buildingId = Integer.valueOf(StringUtil.removeCsv(buf));
		be.effectId = Integer.valueOf(StringUtil.removeCsv(buf));
		be.value = Integer.valueOf(StringUtil.removeCsv(buf));
		return be;
	}
}
