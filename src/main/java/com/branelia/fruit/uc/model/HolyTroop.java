/*
 * Holds the troop type, troop count and cooldown for one holy-site fief, read from a four-column
 * CSV row by fromString.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class HolyTroop {
	
	private long fiefId;
	private int troopId;
	private int troopCnt;
	private int cd;
	
	public void setCd(int cd) {
		this.cd = cd;
	}
	public void setFiefId(long fiefId) {
		this.fiefId = fiefId;
	}
	public void setTroopCnt(int troopCnt) {
		this.troopCnt = troopCnt;
	}
	public void setTroopId(int troopId) {
		this.troopId = troopId;
	}
	public int getCd() {
		return cd;
	}
	public long getFiefId() {
		return fiefId;
	}
	public int getTroopCnt() {
		return troopCnt;
	}
	public int getTroopId() {
		return troopId;
	}
	
	/**
	 * Columns are read in the order fiefId, troopId, troopCnt, cd. The valueOf calls throw
	 * NumberFormatException on text that is not a number.
	 */
	public static HolyTroop fromString(String line) {
    	HolyTroop ht = new HolyTroop();
        StringBuilder buf = new StringBuilder(line);
        ht.fiefId = Long.valueOf(StringUtil.removeCsv(buf)).longValue();
        ht.troopId = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        ht.troopCnt = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        ht.cd = Integer.valueOf(StringUtil.removeCsv(buf)).intValue();
        return ht;
    }
}
