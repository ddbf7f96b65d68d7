/*
 * Client view of the player's own fief summary, adding tax and the next tax and draft times to the
 * shared brief fief fields. convert builds one from the protobuf message. The two update methods
 * overwrite this instance field by field from another client object or a full FiefInfoClient. They
 * return this so a caller can chain or reassign.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.SelfBriefFiefInfo;

import java.util.ArrayList;
import java.util.List;

public class SelfBriefFiefInfoClient extends BaseBriefFiefInfoClient {
	private int tax;
	private int nextTaxTime;
	private int nextDraftTime;
	
	public int getTax() {
    	return tax;
    }

	public void setTax(int tax) {
    	this.tax = tax;
    }

	public int getNextTaxTime() {
    	return nextTaxTime;
    }

	public void setNextTaxTime(int nextTaxTime) {
    	this.nextTaxTime = nextTaxTime;
    }
	
	public int getNextDraftTime() {
    	return nextDraftTime;
    }

	public void setNextDraftTime(int nextDraftTime) {
    	this.nextDraftTime = nextDraftTime;
    }

	/**
	 * Returns null for null input. Lord is not set here, unlike in both update methods.
	 */
	public static SelfBriefFiefInfoClient convert(SelfBriefFiefInfo info){
		if(info == null)
			return null;
		SelfBriefFiefInfoClient sbfic = new SelfBriefFiefInfoClient();
		sbfic.setId(info.getId());
		sbfic.setUserId(info.getUserid());
		sbfic.setManorCount(info.getManorCount());
		sbfic.setPop(info.getPop());
		sbfic.setUnitCount(info.getUnitCount());
		sbfic.setBattleState(info.getBattleState());
		sbfic.setBattleTime(info.getBattleTime());
		sbfic.setTax(info.getTax());
		sbfic.setNextTaxTime(info.getNextTaxTime());
		sbfic.setNextDraftTime(info.getNextDraftTime());
		// Hero info is set only when the message carries it with a positive hero value; otherwise
		// heroIdInfo keeps its default.
		if(info.hasHeroInfo() && info.getHeroInfo().getHero() > 0)
			sbfic.setHeroIdInfo(HeroIdInfoClient.convert(info.getHeroInfo()));
		sbfic.setSecondHeroCount(info.getSecondHeroCount());
		return sbfic;
	}
	
	/**
	 * Keeps input order; null or empty input gives an empty list.
	 */
	public static List<SelfBriefFiefInfoClient> convert2List(List<SelfBriefFiefInfo> infos){
		List<SelfBriefFiefInfoClient> list = new ArrayList<SelfBriefFiefInfoClient>();
		if(infos != null && !infos.isEmpty()){
			for(SelfBriefFiefInfo info : infos){
				list.add(convert(info));
			}
		}
		return list;
	}
	
	/**
	 * A null argument leaves this unchanged. Otherwise every getter result, including heroIdInfo
	 * and lord, is passed to its setter without checks.
	 */
	public SelfBriefFiefInfoClient update(SelfBriefFiefInfoClient info){
		if(info != null) {
			this.setId(info.getId());
			this.setUserId(info.getUserId());
			this.setManorCount(info.getManorCount());
			this.setPop(info.getPop());
			this.setUnitCount(info.getUnitCount());
			this.setBattleState(info.getBattleState());
			this.setBattleTime(info.getBattleTime());
			this.setTax(info.getTax());
			this.setNextTaxTime(info.getNextTaxTime());
			this.setNextDraftTime(info.getNextDraftTime());
			this.setHeroIdInfo(info.getHeroIdInfo());
			this.setSecondHeroCount(info.getSecondHeroCount());
			this.setLord(info.getLord());
		}
		return this;
	}
	
	/**
	 * Same field-by-field copy as the other update, reading from a full fief record; a null
	 * argument changes nothing.
	 */
	public SelfBriefFiefInfoClient update(FiefInfoClient info){
		if(info != null) {
			this.setId(info.getId());
			this.setUserId(info.getUserid());
			this.setManorCount(info.getManorCount());
			this.setPop(info.getPop());
			this.setUnitCount(info.getUnitCount());
			this.setBattleState(info.getBattleState());
			this.setBattleTime(info.getBattleTime());
			this.setTax(info.getTax());
			this.setNextTaxTime(info.getNextTaxTime());
			this.setNextDraftTime(info.getNextDraftTime());
			this.setHeroIdInfo(info.getHeroIdInfo());
			this.setSecondHeroCount(info.getSecondHeroCount());
			this.setLord(info.getLord());
		}
		return this;
	}
}
