/*
 * Builds a client view of a hero from a battle log message. convert copies id and level, turns
 * each arm property into an OtherHeroArmPropInfoClient holding type, current and max value, and
 * passes the skill list to HeroSkillSlotInfoClient.convert2List.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BattleLogHeroInfo;
import com.branelia.fruit.uc.protos.HeroArmPropInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A side's hero as a battle log recorded it: level, troop skills and battle skills.
 */
public class BattleLogHeroInfoClient {
	private int heroId;
	private int level;
	/**
	 * Starts empty so convert can append to it; with no arm properties it stays an empty list, not
	 * null.
	 */
	private List<OtherHeroArmPropInfoClient> armPropInfos = new ArrayList<OtherHeroArmPropInfoClient>();
	private List<HeroSkillSlotInfoClient> skillInfos;

	public int getHeroId() {
		return heroId;
	}
	public int getLevel() {
		return level;
	}
	public List<OtherHeroArmPropInfoClient> getArmPropInfos() {
		return armPropInfos;
	}
	public List<HeroSkillSlotInfoClient> getSkillInfos() {
		return skillInfos;
	}

	public static BattleLogHeroInfoClient convert(BattleLogHeroInfo info) {
		BattleLogHeroInfoClient blhic = new BattleLogHeroInfoClient();
		blhic.heroId = info.getHeroid();
		blhic.level = info.getLevel();
		if (info.getArmPropInfosList() != null) {
			for (HeroArmPropInfo hapi : info.getArmPropInfosList()) {
				OtherHeroArmPropInfoClient p = new OtherHeroArmPropInfoClient();
				p.setType(hapi.getType());
				// The message's current value becomes value, and the max value is kept in its own
				// field.
				p.setValue(hapi.getCurValue());
				p.setMaxValue(hapi.getMaxValue());
				blhic.armPropInfos.add(p);
			}
		}
		blhic.skillInfos = HeroSkillSlotInfoClient.convert2List(info.getSkillInfosList());
		return blhic;
	}
}
