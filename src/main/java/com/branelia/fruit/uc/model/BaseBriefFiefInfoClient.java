/*
 * Client-side summary of one fief: owner, population, units, battle status and heroes. Identity
 * rests on id alone. update copies another instance through its getters, and getStateString turns
 * the battle state into a colored HTML label, using the fief's scale taken from the cache. Several
 * getters normalize values, so update copies the normalized form.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.TroopUtil;

public class BaseBriefFiefInfoClient {
	protected long id;
	protected int userId;
	protected int manorCount;
	protected int pop;
	protected int unitCount;
	protected int battleState;
	protected int battleTime;
	protected int secondHeroCount;
	protected HeroIdInfoClient heroIdInfo;
	protected User lord;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getManorCount() {
		return manorCount;
	}

	public void setManorCount(int manorCount) {
		this.manorCount = manorCount;
	}

	public int getPop() {
		return pop;
	}

	public void setPop(int pop) {
		this.pop = pop;
	}

	/**
	 * Negative stored counts read as zero, so -3 gives 0.
	 */
	public int getUnitCount() {
		return unitCount < 0 ? 0 : unitCount;
	}

	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}

	public int getBattleState() {
		return battleState;
	}

	public void setBattleState(int battleState) {
		this.battleState = battleState;
	}

	public int getBattleTime() {
		return battleTime;
	}

	public void setBattleTime(int battleTime) {
		this.battleTime = battleTime;
	}

	/**
	 * Returns null unless a hero with a positive id is present.
	 */
	public HeroIdInfoClient getHeroIdInfo() {
		return heroIdInfo != null && heroIdInfo.getId() > 0 ? heroIdInfo : null;
	}

	public void setHeroIdInfo(HeroIdInfoClient heroIdInfo) {
		this.heroIdInfo = heroIdInfo;
	}

	public int getSecondHeroCount() {
		return secondHeroCount;
	}

	public void setSecondHeroCount(int secondHeroCount) {
		this.secondHeroCount = secondHeroCount;
	}

	/**
	 * When the fief belongs to the logged-in account, this returns the cached Account.user instead
	 * of the stored lord.
	 */
	public User getLord() {
		return userId == Account.user.getId() ? Account.user : lord;
	}

	public void setLord(User lord) {
		this.lord = lord;
	}

	/**
	 * Adds one for a main hero with a positive id: secondHeroCount 2 with hero id 7 gives 3, and
	 * with hero id 0 gives 2.
	 */
	public int getTotalHeroInFief() {
		return heroIdInfo != null && heroIdInfo.getId() > 0 ? secondHeroCount + 1
				: secondHeroCount;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof BaseBriefFiefInfoClient) {
			return this.id == ((BaseBriefFiefInfoClient) o).getId();
		}
		return false;
	}

	/**
	 * Folds the 64-bit id into an int, consistent with equals comparing only id.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * A null argument leaves this unchanged. The id is overwritten too, which changes equals and
	 * hashCode, so only update an instance held in a hash-based collection with data of the same
	 * id.
	 */
	public BaseBriefFiefInfoClient update(BaseBriefFiefInfoClient info) {
		if (info != null) {
			this.setId(info.getId());
			this.setUserId(info.getUserId());
			this.setManorCount(info.getManorCount());
			this.setPop(info.getPop());
			this.setUnitCount(info.getUnitCount());
			this.setBattleState(info.getBattleState());
			this.setBattleTime(info.getBattleTime());
			this.setHeroIdInfo(info.getHeroIdInfo());
			this.setSecondHeroCount(info.getSecondHeroCount());
			this.setLord(info.getLord());
		}
		return this;
	}

	/**
	 * States 0 to 3 give blue labels, 4 gives a red one, and any other value gives an empty
	 * string.
	 */
	public String getStateString() {
		int state = TroopUtil.getCurBattleState(getBattleState(),
				getBattleTime(),
				CacheMgr.fiefScaleCache.getFiefScaleByPop(getPop(), getId()));
		return state == 0 ? "<font size='11' color='blue'>" + Config.getController().getString(R.string.BaseBriefFiefInfoClient_getStateString_1) + "</font>"
				: (state == 4 ? "<font size='11' color='red'>" + Config.getController().getString(R.string.BaseBriefFiefInfoClient_getStateString_2) + "</font>"
						: (state == 1 ? "<font size='11' color='blue'>" + Config.getController().getString(R.string.BaseBriefFiefInfoClient_getStateString_3) + "</font>"
								: (state == 2 ? "<font size='11' color='blue'>" + Config.getController().getString(R.string.BaseBriefFiefInfoClient_getStateString_4) + "</font>"
										: (state == 3 ? "<font size='11' color='blue'>" + Config.getController().getString(R.string.BaseBriefFiefInfoClient_getStateString_5) + "</font>"
												: ""))));
	}

}
