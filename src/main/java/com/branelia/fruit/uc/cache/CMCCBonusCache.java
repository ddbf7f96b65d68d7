/*
 * Describes the bonus table to ArrayFileCache, using a combined grade-and-tab value as the first
 * search key and the sequence number as the second.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.model.CMCCBonus;

public class CMCCBonusCache extends ArrayFileCache {

	private static final String FILE_NAME = "cmcc_bonus.csv";

	@Override
	public long getSearchKey1(Object obj) {
		return buildKey1(((CMCCBonus) obj).getGrade(), ((CMCCBonus) obj).getTab());
	}

	@Override
	public long getSearchKey2(Object obj) {
		return ((CMCCBonus) obj).getSequence();
	}

	@Override
	public Object fromString(String line) {
		return CMCCBonus.fromString(line);
	}

	@Override
	public String getName() {
		return FILE_NAME;
	}

	/**
	 * Puts grade in the upper 32 bits and tab in the lower 32. For example, grade 2 and tab 5 give
	 * 8589934592 | 5 = 8589934597. tab must be non-negative, because a negative int is
	 * sign-extended and fills the upper bits.
	 */
	public static long buildKey1(int grade, int tab) {
		long key = ((long) grade) << 32;
		return key | tab;
	}

}
