/*
 * Pairs a hero id with a list of province ids; the list reference is stored exactly as passed in,
 * and null is allowed.
 */
package com.branelia.fruit.uc.model;

import java.util.List;

public class HeroProvinces {

	private int heroId;
	private List<Integer> provinces;

	public void setHeroId(int heroId) {
		this.heroId = heroId;
	}

	public void setProvinces(List<Integer> provinces) {
		this.provinces = provinces;
	}

	public int getHeroId() {
		return heroId;
	}

	public List<Integer> getProvinces() {
		return provinces;
	}

}
