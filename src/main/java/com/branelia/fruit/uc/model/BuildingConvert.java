/*
 * Holds one conversion rule: a source id, a destination id, a scheme, a cost and a success text,
 * parsed from one line by fromString. Building.getConvertBuilding follows dstId to the target
 * building definition.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class BuildingConvert {
	private int srcId;
	private int dstId;
	private int scheme;
	private int cost;
	private String succDesc;
	
	public int getSrcId() {
		return srcId;
	}
	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}
	public int getDstId() {
		return dstId;
	}
	public void setDstId(int dstId) {
		this.dstId = dstId;
	}
	public int getScheme() {
		return scheme;
	}
	public void setScheme(int scheme) {
		this.scheme = scheme;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
	public String getSuccDesc() {
		return succDesc;
	}
	public void setSuccDesc(String succDesc) {
		this.succDesc = succDesc;
	}
	
	/**
	 * The column order differs from the field order. scheme comes first, then srcId, dstId and
	 * cost as integers, and finally the success text.
	 */
	public static BuildingConvert fromString(String csv){
		BuildingConvert buildingConvert = new BuildingConvert();
        StringBuilder buf = new StringBuilder(csv);
        buildingConvert.setScheme(StringUtil.removeCsvInt(buf));
        buildingConvert.setSrcId(StringUtil.removeCsvInt(buf));
        buildingConvert.setDstId(StringUtil.removeCsvInt(buf));
        buildingConvert.setCost(StringUtil.removeCsvInt(buf));
        buildingConvert.setSuccDesc(StringUtil.removeCsv(buf));
		return buildingConvert;
	}
}
