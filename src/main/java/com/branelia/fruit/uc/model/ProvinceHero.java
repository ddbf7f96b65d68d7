/*
 * Links a province to a hero id, parsed from a comma-separated record.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.utils.StringUtil;

public class ProvinceHero {
	private int province;
	private int heroId;
	

	public int getProvince() {
		return province;
	}

	public void setProvince(int province) {
		this.province = province;
	}

	public int getHeroId() {
		return heroId;
	}

	public void setHeroId(int heroId) {
		this.heroId = heroId;
	}

	public static ProvinceHero fromString(String csv){
		ProvinceHero hero = new ProvinceHero();
		StringBuilder buf = new StringBuilder(csv);
		hero.setProvince(StringUtil.removeCsvInt(buf));
		// The second column is read and discarded, so for "3,x,17" the province is 3 and the hero
		// id is 17.
		StringUtil.removeCsv(buf);
		hero.setHeroId(StringUtil.removeCsvInt(buf));
		
		return hero;
	}



}
