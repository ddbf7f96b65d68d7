/*
 * Holds one row of a table giving a garden prop's percent effect on a seed type; fromString builds
 * it from a CSV line and only getters are exposed, so a parsed row is not changed afterwards.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Yield effect (percent) of a garden prop on a seed type (site_effect.csv).
 */
public class GardenEffect {
	private short gardenId;
	private short seedType;
	private int effect;

	public short getGardenId() {
		return gardenId;
	}
	public short getSeedType() {
		return seedType;
	}
	public int getEffect() {
		return effect;
	}

	/**
	 * Successive removeCsv calls on one buffer supply the columns in order: garden id, seed type,
	 * effect. Non-numeric text, or an id outside the short range, makes valueOf throw
	 * NumberFormatException.
	 */
	public static GardenEffect fromString(String line) {
		GardenEffect ge = new GardenEffect();
		StringBuilder buf = new StringBuilder(line);
		ge.gardenId = Short.valueOf(StringUtil.removeCsv(buf));
		ge.seedType = Short.valueOf(StringUtil.removeCsv(buf));
		ge.effect = Integer.valueOf(StringUtil.removeCsv(buf));
		return ge;
	}
}
