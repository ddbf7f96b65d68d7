package com.branelia.fruit.uc;

import com.branelia.fruit.uc.config.Config;

/**
 * A fief's battle state: 0 no battle, 1 troops marching, 2 under siege, 3 siege complete, 4 the
 * battle's aftermath until its end time, then 0 again.
 */
public class BattleStatus {

	private static final int[] NAMES = { R.string.BattleStatus_getStatusName_1,
			R.string.BattleStatus_getStatusName_2, R.string.BattleStatus_getStatusName_3,
			R.string.BattleStatus_getStatusName_4, R.string.BattleStatus_getStatusName_5 };

	public static String getStatusName(int state) {
		return state >= 0 && state < NAMES.length ? Config.getController().getString(NAMES[state]) : "";
	}

	public static boolean isNoBattle(int state) {
		return state == 0;
	}

	public static boolean isInMarch(int state) {
		return state == 1;
	}

	public static boolean isInSurround(int state) {
		return state == 2;
	}

	public static boolean isInSurroundEnd(int state) {
		return state == 3;
	}

	public static boolean isInBattle(int state) {
		return state >= 1 && state <= 3;
	}

	public static boolean isSafe(int state) {
		return state == 0;
	}

	/** Troops may leave a fief that no battle holds. */
	public static boolean canMove(int state) {
		return !isInBattle(state);
	}
}
