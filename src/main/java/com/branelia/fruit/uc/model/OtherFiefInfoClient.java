/*
 * Keeps a client-side copy of another player's fief, filled from an OtherFiefInfo message by
 * convert. convert copies the scalar counters directly and converts the army and hero sub-messages
 * only when the message carries them. Parts that are absent stay null in the fields. The list
 * getters hide that by returning a fresh empty list, while getHeroInfo can still return null.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.OtherFiefInfo;

import java.util.ArrayList;
import java.util.List;

public class OtherFiefInfoClient {
	private long id;
	private int userId;
	private int manorCount;
	private int pop;
	private int battleState;
	private int battleTime;
	private List<ArmInfo> info;
	private HeroIdInfoClient heroInfo;
	private List<HeroIdInfoClient> secondHeroInfos;

	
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
	 * The empty list returned for a null field is not stored, so adding to it does not change this
	 * object; setInfo is needed for that.
	 */
	public List<ArmInfo> getInfo() {
		return info == null ? new ArrayList<ArmInfo>() : info;
	}

	public void setInfo(List<ArmInfo> info) {
		this.info = info;
	}
	public HeroIdInfoClient getHeroInfo() {
		return heroInfo;
	}

	public void setHeroInfo(HeroIdInfoClient heroInfo) {
		this.heroInfo = heroInfo;
	}

	public List<HeroIdInfoClient> getSecondHeroInfos() {
		return secondHeroInfos == null ? new ArrayList<HeroIdInfoClient>() : secondHeroInfos;
	}

	public void setSecondHeroInfos(List<HeroIdInfoClient> secondHeroInfos) {
		this.secondHeroInfos = secondHeroInfos;
	}

	/**
	 * Counts the stored list directly, giving 0 when it was never set.
	 */
	public int getSecondHeroInfosCount() {
		return secondHeroInfos == null || secondHeroInfos.isEmpty() ? 0 : secondHeroInfos.size();
	}

	public static OtherFiefInfoClient convert(OtherFiefInfo info) {
		if (info == null)
			return null;
		OtherFiefInfoClient ofic = new OtherFiefInfoClient();
		ofic.setId(info.getId());
		ofic.setUserId(info.getUserid());
		ofic.setManorCount(info.getManorCount());
		ofic.setPop(info.getPop());
		ofic.setBattleState(info.getBattleState());
		ofic.setBattleTime(info.getBattleTime());
		// Each optional part is converted only when present, so a missing part leaves its field
		// null rather than holding an empty converted value.
		if(info.hasInfo()){
			ofic.setInfo(ArmInfo.convertList(info.getInfo()));
		}
		if(info.hasHeroInfo()){
			ofic.setHeroInfo(HeroIdInfoClient.convert(info.getHeroInfo()));
		}
		if(info.hasSecondHeroInfos()){
			ofic.setSecondHeroInfos(HeroIdInfoClient.convertList(info.getSecondHeroInfosList()));
		}
		return ofic;
	}

}
