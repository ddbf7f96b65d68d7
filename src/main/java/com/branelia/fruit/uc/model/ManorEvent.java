/*
 * Holds one manor event record parsed from a comma-separated line. fromString passes one shared
 * buffer to StringUtil.removeCsv for each field in turn, turns the first three fields into
 * integers and keeps the last two as text.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class ManorEvent {
	
	private int id;
	private int minPop;
	private int maxPop;
	private String desc;
	private String yearMonsterDesc;	//年兽名称
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getMinPop() {
		return minPop;
	}
	public void setMinPop(int minPop) {
		this.minPop = minPop;
	}
	public int getMaxPop() {
		return maxPop;
	}
	public String getYearMonsterDesc() {
		return yearMonsterDesc;
	}
	public void setMaxPop(int maxPop) {
		this.maxPop = maxPop;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public void setYearMonsterDesc(String yearMonsterDesc) {
		this.yearMonsterDesc = yearMonsterDesc;
	}

	/**
	 * Fields are taken in the fixed order id, minPop, maxPop, desc, yearMonsterDesc, because each
	 * call reads from the same buf. A non-numeric value in any of the first three fields makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static ManorEvent fromString(String csv) {
		ManorEvent desc = new ManorEvent();
		StringBuilder buf = new StringBuilder(csv);
		desc.setId(Integer.valueOf(StringUtil.removeCsv(buf)));
		desc.setMinPop(Integer.valueOf(StringUtil.removeCsv(buf)));
		desc.setMaxPop(Integer.valueOf(StringUtil.removeCsv(buf)));
		desc.setDesc((StringUtil.removeCsv(buf)));
		desc.setYearMonsterDesc(StringUtil.removeCsv(buf));
		return desc;
	}
	
}
