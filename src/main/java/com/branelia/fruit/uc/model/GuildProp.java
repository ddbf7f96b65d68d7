/*
 * Holds one guild level row: how many members and invitations that level allows, and the money and
 * regard needed to reach the next level. The row is parsed by fromString and exposed read-only.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Guild level (guild_prop.csv): its member and invite limits and the cost of the next level.
 */
public class GuildProp {
	private int level;
	private int maxMemberCnt;
	private int maxInviteCnt;
	/**
	 * The cost to raise the guild from this level to the next. This field holds money and the next
	 * one holds regard.
	 */
	private int money4LvUp;
	private int regard4LvUp;

	public int getLevel() {
		return level;
	}
	public int getMaxMemberCnt() {
		return maxMemberCnt;
	}
	public int getMaxInviteCnt() {
		return maxInviteCnt;
	}
	public int getMoney4LvUp() {
		return money4LvUp;
	}
	public int getRegard4LvUp() {
		return regard4LvUp;
	}

	/**
	 * Columns are read in this order: level, maxMemberCnt, maxInviteCnt, money4LvUp, regard4LvUp.
	 * All five must be integers, or NumberFormatException is thrown.
	 */
	public static GuildProp fromString(String line) {
		GuildProp gp = new GuildProp();
		StringBuilder buf = new StringBuilder(line);
		gp.level = Integer.valueOf(StringUtil.removeCsv(buf));
		gp.maxMemberCnt = Integer.valueOf(StringUtil.removeCsv(buf));
		gp.maxInviteCnt = Integer.valueOf(StringUtil.removeCsv(buf));
		gp.money4LvUp = Integer.valueOf(StringUtil.removeCsv(buf));
		gp.regard4LvUp = Integer.valueOf(StringUtil.removeCsv(buf));
		return gp;
	}
}
