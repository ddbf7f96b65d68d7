package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.HeroInfo;

import java.util.List;

/**
 * One of the player's own heroes. Heroes order by quality, then level, both from high to low.
 */
public class HeroInfoClient extends BaseHeroInfoClient implements Comparable<HeroInfoClient> {
	// rmb for each point of stamina recovered
	public static final int RMB_PER_STAMINA = 1;

	private List<HeroArmPropInfoClient> armPropInfos;

	public List<HeroArmPropInfoClient> getArmPropInfos() {
		return armPropInfos;
	}
	public void setArmPropInfos(List<HeroArmPropInfoClient> armPropInfos) {
		this.armPropInfos = armPropInfos;
	}

	/**
	 * Names of the troop kinds the hero leads, joined by spaces.
	 */
	public String getTroopsName() {
		StringBuilder sb = new StringBuilder();
		if (armPropInfos != null) {
			for (HeroArmPropInfoClient hapic : armPropInfos) {
				try {
					HeroTroopName htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(hapic.getType());
					if (sb.length() > 0)
						sb.append(" ");
					sb.append(htn.getName());
				} catch (GameException e) {
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Rmb to fill the stamina up again, 0 when it is full.
	 */
	public int getRecoverStaminaCost() {
		int lack = getHeroProp().getMaxStamina() - getStamina();
		return lack > 0 ? lack * RMB_PER_STAMINA : 0;
	}

	/**
	 * Takes the server's newer record of this hero; the cached prop, quality and skills stay
	 * when the newer record lacks them.
	 */
	public HeroInfoClient update(HeroInfoClient hic) {
		if (hic == null)
			return this;
		setId(hic.getId());
		setHeroId(hic.getHeroId());
		setLevel(hic.getLevel());
		setExp(hic.getExp());
		setStamina(hic.getStamina());
		setState(hic.getState());
		setFiefid(hic.getFiefid());
		if (hic.getHeroProp() != null)
			setHeroProp(hic.getHeroProp());
		if (hic.getHeroQuality() != null)
			setHeroQuality(hic.getHeroQuality());
		if (hic.getSkillSlotInfos() != null)
			setSkillSlotInfos(hic.getSkillSlotInfos());
		if (hic.getArmPropInfos() != null)
			setArmPropInfos(hic.getArmPropInfos());
		return this;
	}

	public int compareTo(HeroInfoClient o) {
		int q1 = getHeroQuality() == null ? 0 : getHeroQuality().getQuality();
		int q2 = o.getHeroQuality() == null ? 0 : o.getHeroQuality().getQuality();
		if (q1 != q2)
			return q2 - q1;
		return o.getLevel() - getLevel();
	}

	public static HeroInfoClient convert(HeroInfo info) {
		if (info == null)
			return null;
		HeroInfoClient hic = new HeroInfoClient();
		hic.copyBase(info.getBi());
		hic.setArmPropInfos(HeroArmPropInfoClient.convert2List(info.getBi().getArmPropInfosList()));
		return hic;
	}
}
