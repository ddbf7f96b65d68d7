/*
 * Client-side copy of the hero shop state, built from the protobuf HeroShopInfo by convert. It
 * holds the next update time and the per-slot items, and setHeroBought marks a slot as bought in
 * place.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroShopInfo;

import java.util.ArrayList;
import java.util.List;

public class HeroShopInfoClient {
	private int nextUpdateTime;
	private List<HeroShopItemInfoClient> itemInfos;

	public int getNextUpdateTime() {
		return nextUpdateTime;
	}

	public void setNextUpdateTime(int nextUpdateTime) {
		this.nextUpdateTime = nextUpdateTime;
	}

	/**
	 * When no list has been set, a new empty list is returned each time, so anything added to it
	 * is not kept.
	 */
	public List<HeroShopItemInfoClient> getItemInfos() {
		if (itemInfos == null)
			return new ArrayList<HeroShopItemInfoClient>();
		return itemInfos;
	}

	public void setItemInfos(List<HeroShopItemInfoClient> itemInfos) {
		this.itemInfos = itemInfos;
	}

	/**
	 * Marks only the first item whose slot id matches and stops there. It loops over itemInfos
	 * directly, so the list must already be set, for example by convert.
	 */
	public void setHeroBought(int id) {
		for (HeroShopItemInfoClient it : itemInfos) {
			if (it.getId() == id) {
				it.setBought(true);
				break;
			}
		}
	}

	public static HeroShopInfoClient convert(HeroShopInfo info) {
		if (info == null)
			return null;
		HeroShopInfoClient hsic = new HeroShopInfoClient();
		hsic.setNextUpdateTime(info.getNextUpdateTime());
		hsic.setItemInfos(HeroShopItemInfoClient.convert2List(info
				.getInfosList()));

		return hsic;
	}
}
