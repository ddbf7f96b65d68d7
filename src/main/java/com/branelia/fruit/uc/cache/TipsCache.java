package com.branelia.fruit.uc.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading-screen tips of tips.csv: id,text.
 */
public class TipsCache extends FileCache {

	private static final String FILE_NAME = "tips.csv";

	@Override
	public Object fromString(String line) {
		return line.split(",", 2);
	}

	@Override
	public Object getKey(Object obj) {
		return Integer.valueOf(((String[]) obj)[0].trim());
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * The id of a tip picked at random.
	 */
	public int getRandomNum() {
		List<Integer> ids = new ArrayList<Integer>(content.keySet());
		return ids.get((int) (Math.random() * ids.size()));
	}

	/**
	 * Null when there is no such tip.
	 */
	public String getTips(int id) {
		String[] tip = (String[]) content.get(id);
		return tip == null ? null : tip[1];
	}
}
