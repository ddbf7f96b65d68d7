/*
 * Enumerates fief rank types by wire number; valueOf(int) maps 1 to FIEF_RANK_TYPE_TAX and every
 * other number to null.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum FiefRankType implements EnumLite<FiefRankType> {
	FIEF_RANK_TYPE_TAX(1);

	public final int number;

	private FiefRankType(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public static FiefRankType valueOf(int number) {
		switch (number) {
		case 1:
			return FIEF_RANK_TYPE_TAX;
		default:
			return null;
		}
	}
}
