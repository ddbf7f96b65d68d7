package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * A card of the god-soldier draw (poker_config.csv): the troop it gives, how many per unit and
 * its back image.
 */
public class PokerConfig {
	private int id;
	private int troopId;
	private int count;
	private String backImg;

	public int getId() {
		return id;
	}
	public int getTroopId() {
		return troopId;
	}
	public int getCount() {
		return count;
	}
	public String getBackImg() {
		return backImg;
	}

	public static PokerConfig fromString(String line) {
		PokerConfig pc = new PokerConfig();
		StringBuilder buf = new StringBuilder(line);
		pc.id = Integer.valueOf(StringUtil.removeCsv(buf));
		pc.troopId = Integer.valueOf(StringUtil.removeCsv(buf));
		pc.count = Integer.valueOf(StringUtil.removeCsv(buf));
		pc.backImg = StringUtil.removeCsv(buf);
		return pc;
	}
}
