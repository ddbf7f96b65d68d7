/*
 * Client-side view of one fief (id, owner, tax, population, draft and battle timers, troops and
 * heroes) filled from a protocol FiefInfo message by convert. convert copies scalars from the
 * message's BaseFiefInfo, converts troops through ArmInfo.convertList and heroes through
 * FiefHeroInfoClient.convert, and leaves lord unset, so callers must call setLord. The derived
 * getters tolerate absent troop and hero data, and getLord substitutes the shared Account.user
 * object when the lord's id matches it.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.protos.BaseFiefInfo;
import com.branelia.fruit.uc.protos.FiefInfo;

import java.util.List;

public class FiefInfoClient {

	private long id;
	private int userid;
	private int manorCount;
	// 城主信息
	private User lord;
	// 税收
	private int tax;
	// 人口
	private int pop;
	// 下回征兵时间
	private int nextDraftTime;
	// 最近一次征兵产生的奖励
	private int lastDraftReward;
	// 征兵产生时间
	private int draftRewardTime;
	// 城堡兵种
	private List<ArmInfo> troopInfo;
	private int battleState;
	private int battleTime;//打劫结束时间
	public int getBattleTime() {
		return battleTime;
	}
	public void setBattleTime(int battleTime) {
		this.battleTime = battleTime;
	}
	public int getBattleState() {
		return battleState;
	}
	public void setBattleState(int battleState) {
		this.battleState = battleState;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getManorCount() {
		return manorCount;
	}
	public void setManorCount(int manorCount) {
		this.manorCount = manorCount;
	}
	public int getTax() {
		return tax;
	}
	public void setTax(int tax) {
		this.tax = tax;
	}
	public int getPop() {
		return pop;
	}
	public void setPop(int pop) {
		this.pop = pop;
	}
	public int getNextDraftTime() {
		return nextDraftTime;
	}
	public void setNextDraftTime(int nextDraftTime) {
		this.nextDraftTime = nextDraftTime;
	}
	public int getLastDraftReward() {
		return lastDraftReward;
	}
	public void setLastDraftReward(int lastDraftReward) {
		this.lastDraftReward = lastDraftReward;
	}
	public int getDraftRewardTime() {
		return draftRewardTime;
	}
	public void setDraftRewardTime(int draftRewardTime) {
		this.draftRewardTime = draftRewardTime;
	}
	public List<ArmInfo> getTroopInfo() {
		return troopInfo;
	}
	public void setTroopInfo(List<ArmInfo> troopInfo) {
		this.troopInfo = troopInfo;
	}
	
	private int nextTaxTime;
	private int lastTax;
	private int nextExtraBattleTime;
	private FiefHeroInfoClient fhic;
	public int getNextTaxTime() {
		return nextTaxTime;
	}
	public void setNextTaxTime(int nextTaxTime) {
		this.nextTaxTime = nextTaxTime;
	}
	public int getLastTax() {
		return lastTax;
	}
	public void setLastTax(int lastTax) {
		this.lastTax = lastTax;
	}
	public int getNextExtraBattleTime() {
		return nextExtraBattleTime;
	}
	public void setNextExtraBattleTime(int nextExtraBattleTime) {
		this.nextExtraBattleTime = nextExtraBattleTime;
	}
	public FiefHeroInfoClient getFhic() {
		return fhic;
	}
	public void setFhic(FiefHeroInfoClient fhic) {
		this.fhic = fhic;
	}
	
	/**
	 * When the lord has the same id as the account's user, returns the shared Account.user
	 * instance instead of the stored copy, so callers see that object's state; Account.user must
	 * be non-null whenever lord is set.
	 */
	public User getLord() {
		if (lord != null && lord.getId() == Account.user.getId()) {
			return Account.user;
		}
		return lord;
	}
	public void setLord(User lord) {
		this.lord = lord;
	}
	
	/**
	 * Sums the count of every ArmInfo entry; e.g. troops of 30 and 12 give 42, and a null troop
	 * list gives 0.
	 */
	public int getUnitCount() {
		int count = 0;
		if (troopInfo != null) {
			for (ArmInfo armInfo : troopInfo)
				count += armInfo.getCount();
			return count;
		}
		return count;
	}
	
	/**
	 * Returns null both when no hero data was set and when the first hero is absent.
	 */
	public HeroIdInfoClient getHeroIdInfo() {
		return (fhic != null) ? fhic.getFirstHeroInfo() : null;
	}
	
	public int getSecondHeroCount() {
		return fhic != null ? fhic.getSecondHeroCount() : 0;
	}
	
	/**
	 * fi must be non-null, since getBi is called on it directly.
	 */
	public static FiefInfoClient convert(FiefInfo fi) {
		FiefInfoClient fic = new FiefInfoClient();
		BaseFiefInfo bi = fi.getBi();
		fic.setId(bi.getId());
		fic.setUserid(bi.getUserid());
		fic.setManorCount(bi.getManorCount());
		fic.setTax(bi.getTax());
		fic.setPop(bi.getPop());
		fic.setNextDraftTime(bi.getNextDraftTime());
		fic.setLastDraftReward(bi.getLastDraftReward());
		fic.setDraftRewardTime(bi.getDraftRewardTime());
		fic.setBattleState(bi.getBattleState());
		fic.setBattleTime(bi.getBattleTime());
		// When the message has no troops this branch is skipped and troopInfo stays null, which
		// getUnitCount treats as zero units.
		if (bi.hasTroopInfo()) {
			fic.setTroopInfo(ArmInfo.convertList(bi.getTroopInfo()));
		}
		fic.setNextTaxTime(bi.getNextTaxTime());
		fic.setLastTax(bi.getLastTax());
		fic.setNextExtraBattleTime(bi.getNextExtraBattleTime());
		// FiefHeroInfoClient.convert returns null for null input, a case the hero getters above
		// allow for.
		fic.setFhic(FiefHeroInfoClient.convert(bi.getHeroInfo()));
		return fic;
	}
}
