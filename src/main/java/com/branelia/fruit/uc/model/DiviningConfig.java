/*
 * Holds one dice-guessing reward entry, made of an id, a name, a reward and a multiplier, parsed
 * by fromString from a four-field record.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class DiviningConfig {

	private int diviningID;
	private String Name;
	private int result; // 玩家正确猜中骰子点数后将获得的奖励
	private int scale; // 倍率

	public int getDiviningID() {
		return diviningID;
	}

	public void setDiviningID(int diviningID) {
		this.diviningID = diviningID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public static DiviningConfig fromString(String csv) {
		DiviningConfig dc = new DiviningConfig();
		StringBuilder buf = new StringBuilder(csv);

		// Fields are read as id, name, result, scale; a non-numeric id, result or scale throws
		// NumberFormatException, while the name is taken as text.
		dc.setDiviningID(Integer.valueOf(StringUtil.removeCsv(buf)));
		dc.setName(StringUtil.removeCsv(buf));
		dc.setResult(Integer.valueOf(StringUtil.removeCsv(buf)));
		dc.setScale(Integer.valueOf(StringUtil.removeCsv(buf)));

		return dc;
	}

}
