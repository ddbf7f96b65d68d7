/*
 * Holds the shared hero fields behind plain getters and setters. Subclasses fill them from a
 * BaseHeroInfo message through copyBase.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BaseHeroInfo;

import java.util.List;

/**
 * The state of a hero that every player's heroes share: level, exp, stamina, where it stands and
 * its skill slots. State 0 idle, others as the hero lists show them.
 */
public class BaseHeroInfoClient extends HeroIdInfoClient {
	private int level;
	private int exp;
	private int stamina;
	private int state;
	private long fiefid;
	/**
	 * copyBase never sets this, so it stays null until setHeroQuality is called.
	 */
	private HeroQuality heroQuality;
	private List<HeroSkillSlotInfoClient> skillSlotInfos;

	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public int getStamina() {
		return stamina;
	}
	public void setStamina(int stamina) {
		this.stamina = stamina;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public long getFiefid() {
		return fiefid;
	}
	public void setFiefid(long fiefid) {
		this.fiefid = fiefid;
	}
	public HeroQuality getHeroQuality() {
		return heroQuality;
	}
	public void setHeroQuality(HeroQuality heroQuality) {
		this.heroQuality = heroQuality;
	}
	public List<HeroSkillSlotInfoClient> getSkillSlotInfos() {
		return skillSlotInfos;
	}
	public void setSkillSlotInfos(List<HeroSkillSlotInfoClient> skillSlotInfos) {
		this.skillSlotInfos = skillSlotInfos;
	}

	/**
	 * id and heroId go to the HeroIdInfoClient parent, and the rest go to this class.
	 * skillSlotInfos is replaced by what HeroSkillSlotInfoClient.convert2List returns, and
	 * heroQuality keeps its previous value. The message's heroid field feeds setHeroId.
	 */
	protected void copyBase(BaseHeroInfo bi) {
		setId(bi.getId());
		setHeroId(bi.getHeroid());
		setLevel(bi.getLevel());
		setExp(bi.getExp());
		setStamina(bi.getStamina());
		setState(bi.getState());
		setFiefid(bi.getFiefid());
		setSkillSlotInfos(HeroSkillSlotInfoClient.convert2List(bi.getSkillSlotInfosList()));
	}
}
