/*
 * Holds one hero refresh option read from a CSV row: its type, name, quality, funds cost and
 * cooldown. fromString reads six columns in order and throws away the fourth.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class HeroRefresh {
	private int type;
	private String name;
	private int quality;
	private int needFunds;
	private int cd;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getQuality() {
		return quality;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
	public int getNeedFunds() {
		return needFunds;
	}
	public void setNeedFunds(int needFunds) {
		this.needFunds = needFunds;
	}
	
	public int getCd() {
		return cd;
	}
	public void setCd(int cd) {
		this.cd = cd;
	}
	public static HeroRefresh fromString(String csv){
		HeroRefresh heroRefresh = new HeroRefresh();
		
		StringBuilder buf = new StringBuilder(csv);
		
		heroRefresh.setType(StringUtil.removeCsvInt(buf));
		
		heroRefresh.setName(StringUtil.removeCsv(buf));
		
		heroRefresh.setQuality(StringUtil.removeCsvInt(buf));
		
		// The value is read and discarded only to move past its column; without this call,
		// needFunds and cd would each take the value one column too early.
		StringUtil.removeCsv(buf); //需要什么免cd
		
		heroRefresh.setNeedFunds(StringUtil.removeCsvInt(buf));
		
		heroRefresh.setCd(StringUtil.removeCsvInt(buf));
		
		return heroRefresh;
		
	}
}
