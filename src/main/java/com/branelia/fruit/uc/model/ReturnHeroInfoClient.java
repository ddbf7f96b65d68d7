/*
 * Converts a hero reward message into exp and level deltas plus the changed arm properties. Each
 * arm property is converted through HeroArmPropClient.convert.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.HeroArmProp;
import com.branelia.fruit.uc.protos.ReturnHeroInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What a battle gave a player's hero: exp, levels and troop skill gains.
 */
public class ReturnHeroInfoClient {
	private long id;
	private int heroId;
	private int userid;
	private int expDiff;
	private int levelDiff;
	/**
	 * Initialised here, so getDiffArmProps returns an empty list rather than null when the message
	 * lists no changes.
	 */
	private List<HeroArmPropClient> diffArmProps = new ArrayList<HeroArmPropClient>();

	public long getId() {
		return id;
	}
	public int getHeroId() {
		return heroId;
	}
	public int getUserid() {
		return userid;
	}
	public int getExpDiff() {
		return expDiff;
	}
	public int getLevelDiff() {
		return levelDiff;
	}
	public List<HeroArmPropClient> getDiffArmProps() {
		return diffArmProps;
	}

	/**
	 * There are no setters, so this is the only way the fields get filled.
	 */
	public static ReturnHeroInfoClient convert(ReturnHeroInfo info) {
		ReturnHeroInfoClient rhic = new ReturnHeroInfoClient();
		rhic.id = info.getId();
		rhic.heroId = info.getHeroid();
		rhic.userid = info.getUserid();
		rhic.expDiff = info.getExpDiff();
		rhic.levelDiff = info.getLevelDiff();
		if (info.getDiffArmPropsList() != null) {
			for (HeroArmProp hap : info.getDiffArmPropsList()) {
				rhic.diffArmProps.add(HeroArmPropClient.convert(hap));
			}
		}
		return rhic;
	}
}
