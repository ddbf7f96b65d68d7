/*
 * Loads medal rows from a CSV file, keyed by medal id. At init it also sums every medal's score
 * into a total.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Medal;

import java.util.ArrayList;

public class MedalCache extends FileCache {

	private static final String FILE_NAME = "prop_medal.csv";
	private int score = 0;

	@Override
	public void init() throws GameException {
		// The base init must fill content first, or the sum below would see no medals.
		super.init();
		// score is added to and never reset, so the total equals the sum of all medals only after
		// a single init.
		for (Medal m : new ArrayList<Medal>(content.values())) {
			score += m.getScore();
		}
	}

	@Override
	public Object fromString(String line) {
		return Medal.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((Medal) obj).getId();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}
	
	public int getTotalScore() {
		return score;
	}
	
	public int size() {
		return content.size();
	}
}
