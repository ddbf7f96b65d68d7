/*
 * Client form of a hero identity: the player's hero id (a long) and the hero-type id. convert and
 * convertList build it from protobuf records. The HeroProp is left to be filled by the caller.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroIdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A hero known by its id (id of the player's hero, heroId of its HeroProp).
 */
public class HeroIdInfoClient {
	private long id;
	private int heroId;
	/**
	 * Neither convert nor convertList sets this, so it stays null until setHeroProp is called.
	 */
	private HeroProp heroProp;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getHeroId() {
		return heroId;
	}
	public void setHeroId(int heroId) {
		this.heroId = heroId;
	}
	public HeroProp getHeroProp() {
		return heroProp;
	}
	public void setHeroProp(HeroProp heroProp) {
		this.heroProp = heroProp;
	}

	/**
	 * A null record gives null, not an empty object. A new object is built on each call.
	 */
	public static HeroIdInfoClient convert(HeroIdInfo info) {
		if (info == null)
			return null;
		HeroIdInfoClient hiic = new HeroIdInfoClient();
		hiic.setId(info.getHero());
		hiic.setHeroId(info.getHeroid());
		return hiic;
	}

	/**
	 * A null list gives an empty list. A null element inside the list is kept as a null entry,
	 * because convert returns null for it.
	 */
	public static List<HeroIdInfoClient> convertList(List<HeroIdInfo> infos) {
		List<HeroIdInfoClient> list = new ArrayList<HeroIdInfoClient>();
		if (infos != null) {
			for (HeroIdInfo info : infos) {
				list.add(convert(info));
			}
		}
		return list;
	}
}
