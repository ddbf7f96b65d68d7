/*
 * Parses poker_price.csv rows into PokerPrice entries keyed by their turn count.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.PokerPrice;

/**
 * The price of each card turn, by turn number (1 first).
 */
public class PokerPriceCache extends FileCache {

	private static final String FILE_NAME = "poker_price.csv";

	@Override
	public Object fromString(String line) {
		return PokerPrice.fromString(line);
	}

	@Override
	public Object getKey(Object obj) {
		return ((PokerPrice) obj).getTimes();
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Number of priced turns loaded; it is also the highest turn when turns run from 1 with no
	 * gaps.
	 */
	public int getSize() {
		return content.size();
	}
}
