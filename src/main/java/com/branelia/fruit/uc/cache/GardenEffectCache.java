/*
 * Holds effect rows keyed by a garden and seed pair; getEffect looks a pair up and falls back to
 * DEFAULT_EFFECT when the pair has no row.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.GardenEffect;

public class GardenEffectCache extends FileCache {

	public final static int DEFAULT_EFFECT = 100;

	private static final int mul = 10000;

	@Override
	public Object fromString(String line) {
		return GardenEffect.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		GardenEffect ge = (GardenEffect) obj;
		// Packs both ids into one int. For example, garden 3 and seed 25 give 3*10000+25 = 30025,
		// and keys stay distinct only while seed types stay below 10000.
		return (int) ge.getGardenId() * mul + ge.getSeedType();
	}

	@Override
	public String getName() {
		return "site_effect.csv";
	}

	public int getEffect(short gardenPropId, short seedType) {
		// The key is built the same way getKey builds it, so any change to the packing must be
		// made in both places.
		int id = gardenPropId * mul + seedType;
		return content.containsKey(id) ? ((GardenEffect) content.get(id))
				.getEffect() : DEFAULT_EFFECT;
	}

}
