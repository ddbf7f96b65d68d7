package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BattleHeroInfo;

/**
 * The hero leading one side of a battle; heroInfo holds its full record once the battle query
 * has brought the heroes.
 */
public class BattleHeroInfoClient extends HeroIdInfoClient {
	private OtherHeroInfoClient heroInfo;

	public OtherHeroInfoClient getHeroInfo() {
		return heroInfo;
	}
	public void setHeroInfo(OtherHeroInfoClient heroInfo) {
		this.heroInfo = heroInfo;
	}

	public static BattleHeroInfoClient convert(BattleHeroInfo info) {
		BattleHeroInfoClient bhic = new BattleHeroInfoClient();
		bhic.setId(info.getHero());
		bhic.setHeroId(info.getHeroid());
		return bhic;
	}
}
