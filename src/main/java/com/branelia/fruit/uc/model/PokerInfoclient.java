package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.PokerInfo;

/**
 * A card turned in a battle's god-soldier draw: its place (from 1), the card it showed and the
 * troops it gave.
 */
public class PokerInfoclient {
	private int index;
	private int result;
	private int count;

	public int getIndex() {
		return index;
	}
	public int getResult() {
		return result;
	}
	public int getCount() {
		return count;
	}

	public static PokerInfoclient convert(PokerInfo info) {
		PokerInfoclient pi = new PokerInfoclient();
		pi.index = info.getIndex();
		pi.result = info.getResult();
		pi.count = info.getCount();
		return pi;
	}
}
