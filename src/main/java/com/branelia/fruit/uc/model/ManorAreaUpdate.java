/*
 * ManorAreaUpdate is one row of a manor area upgrade table: the area, the building type and level,
 * and the money and item cost. fromString reads six columns in the order of the header comment.
 * The byte and short fields make out-of-range text throw NumberFormatException, and a reqItemId or
 * reqItemCount of 0 marks a row that needs no item.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class ManorAreaUpdate {
//	area,buildingtype,buildinglevel,reqmoney,reqitemid,reqitemcount
	private int area;			// 区域
	private byte buildingType;	// 建筑ID
	private byte buildingLevel;	// 建筑等级
	private int reqMoney;		// 需要消耗的铜钱
	private short reqItemId;	// 需要消耗的物品道具id e.g 0表示不需要道具
	private int reqItemCount;	// 需要消耗的物品数量 e.g 0表示不需要道具
	
	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public byte getBuildingType() {
		return buildingType;
	}
	public void setBuildingType(byte buildingType) {
		this.buildingType = buildingType;
	}
	public byte getBuildingLevel() {
		return buildingLevel;
	}
	public void setBuildingLevel(byte buildingLevel) {
		this.buildingLevel = buildingLevel;
	}
	public int getReqMoney() {
		return reqMoney;
	}
	public void setReqMoney(int reqMoney) {
		this.reqMoney = reqMoney;
	}
	public short getReqItemId() {
		return reqItemId;
	}
	public void setReqItemId(short reqItemId) {
		this.reqItemId = reqItemId;
	}
	public int getReqItemCount() {
		return reqItemCount;
	}
	public void setReqItemCount(int reqItemCount) {
		this.reqItemCount = reqItemCount;
	}
	
	/**
	 * Each StringUtil.removeCsv call takes the next column from rowBuf, so the setter order below
	 * must match the column order in the header comment.
	 */
	public static ManorAreaUpdate fromString(String row) {
		ManorAreaUpdate ret = new ManorAreaUpdate();
		StringBuilder rowBuf = new StringBuilder(row);
		
		ret.setArea(Integer.valueOf(StringUtil.removeCsv(rowBuf)));				// 0
		ret.setBuildingType(Byte.valueOf(StringUtil.removeCsv(rowBuf)));		// 1
		ret.setBuildingLevel(Byte.valueOf(StringUtil.removeCsv(rowBuf)));		// 2
		ret.setReqMoney(Integer.valueOf(StringUtil.removeCsv(rowBuf)));			// 3
		ret.setReqItemId(Short.valueOf(StringUtil.removeCsv(rowBuf)));			// 4
		ret.setReqItemCount(Integer.valueOf(StringUtil.removeCsv(rowBuf)));		// 5
		
		return ret;
	}
}
