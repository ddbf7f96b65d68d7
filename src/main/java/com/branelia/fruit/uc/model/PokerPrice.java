package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * The rmb that turning a card costs, by how many cards the turn is (poker_price.csv).
 */
public class PokerPrice {
	private int times;
	private int price;

	public int getTimes() {
		return times;
	}
	public int getPrice() {
		return price;
	}

	public static PokerPrice fromString(String line) {
		PokerPrice pp = new PokerPrice();
		StringBuilder buf = new StringBuilder(line);
		pp.times = Integer.valueOf(StringUtil.removeCsv(buf));
		pp.price = Integer.valueOf(StringUtil.removeCsv(buf));
		return pp;
	}
}
