/*
 * ManorDraft is one row of a table holding a building id, an arm id, gold and RMB costs and a
 * cooldown time. fromString parses its five columns in the order of the header comment.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class ManorDraft {
/*	id	AID	NeedGold	NeedRMB	CDTime*/
	private int buildingId;
	private int armId;
	private int goldCost;
	private int rmbCost;
	private int cdTime;
	
	public int getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(int buildingId) {
		this.buildingId = buildingId;
	}
	public int getArmId() {
		return armId;
	}
	public void setArmId(int armId) {
		this.armId = armId;
	}
	public int getGoldCost() {
		return goldCost;
	}
	public void setGoldCost(int goldCost) {
		this.goldCost = goldCost;
	}
	public int getRmbCost() {
		return rmbCost;
	}
	public void setRmbCost(int rmbCost) {
		this.rmbCost = rmbCost;
	}
	public int getCdTime() {
		return cdTime;
	}
	public void setCdTime(int cdTime) {
		this.cdTime = cdTime;
	}
	
	public static ManorDraft fromString(String row) {
		ManorDraft ret = new ManorDraft();
		StringBuilder rowBuf = new StringBuilder(row);
		// The value is parsed as a short and then widened into the int field, so column 0 must fit
		// -32768..32767 even though the field itself is an int.
		ret.setBuildingId(Short.valueOf(StringUtil.removeCsv(rowBuf)));//0
		ret.setArmId(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//1
		ret.setGoldCost(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//2
		ret.setRmbCost(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//3
		ret.setCdTime(Integer.valueOf(StringUtil.removeCsv(rowBuf)));//4
		return ret;
	}
}
