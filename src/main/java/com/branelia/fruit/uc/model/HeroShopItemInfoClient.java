/*
 * Client-side copy of one hero shop slot (slot id, hero id, bought flag) converted from the
 * protobuf HeroShopItemInfo, either one at a time or as a whole list.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroShopItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HeroShopItemInfoClient {
	private int id;
	private int heroId;
	private boolean bought;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getHeroId() {
		return heroId;
	}

	public void setHeroId(int heroId) {
		this.heroId = heroId;
	}

	public boolean isBought() {
		return bought;
	}

	public void setBought(boolean bought) {
		this.bought = bought;
	}

	public static HeroShopItemInfoClient convert(HeroShopItemInfo info) {
		if (info == null)
			return null;
		HeroShopItemInfoClient hsiic = new HeroShopItemInfoClient();
		hsiic.setId(info.getId());
		hsiic.setHeroId(info.getHeroid());
		hsiic.setBought(info.getBought());
		return hsiic;
	}

	/**
	 * A null or empty input gives an empty list. Each element goes through convert, so a null
	 * element becomes a null entry in the list.
	 */
	public static List<HeroShopItemInfoClient> convert2List(
			List<HeroShopItemInfo> infos) {
		List<HeroShopItemInfoClient> list = new ArrayList<HeroShopItemInfoClient>();
		if (infos != null && !infos.isEmpty()) {
			for (HeroShopItemInfo info : infos) {
				list.add(convert(info));
			}
		}
		return list;
	}
}
