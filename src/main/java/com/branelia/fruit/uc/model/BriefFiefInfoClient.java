/*
 * Extends the base fief summary with a draft reward time and the last tax, and fills it either
 * from a protobuf BriefFiefInfo or by copying from another object. convert and convert2List build
 * new objects from messages, while the update overloads overwrite this object's fields in place
 * and return it for chaining. Which fields get copied depends on the source type.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.protos.BriefFiefInfo;

import java.util.ArrayList;
import java.util.List;

public class BriefFiefInfoClient extends BaseBriefFiefInfoClient{
	private int draftRewardTime;
	private int lastTax;
	
	public int getDraftRewardTime() {
		return draftRewardTime;
	}
	public void setDraftRewardTime(int draftRewardTime) {
		this.draftRewardTime = draftRewardTime;
	}
	public int getLastTax() {
		return lastTax;
	}
	public void setLastTax(int lastTax) {
		this.lastTax = lastTax;
	}
	
	public static BriefFiefInfoClient convert(BriefFiefInfo bli){
		BriefFiefInfoClient bfic = new BriefFiefInfoClient();
		bfic.setId(bli.getId());
		bfic.setUserId(bli.getUserid());
		bfic.setManorCount(bli.getManorCount());
		bfic.setPop(bli.getPop());
		bfic.setUnitCount(bli.getUnitCount());
		bfic.setBattleState(bli.getBattleState());
		bfic.setBattleTime(bli.getBattleTime());
		bfic.setDraftRewardTime(bli.getDraftRewardTime());
		bfic.setLastTax(bli.getLastTax());
		// Hero info is copied only when the message has it; otherwise the field keeps its default.
		// The lord is never set here.
		if (bli.hasHeroInfo()) {
			bfic.setHeroIdInfo(HeroIdInfoClient.convert(bli.getHeroInfo()));
		}
		bfic.setSecondHeroCount(bli.getSecondHeroCount());
		return bfic;
	}
	
	public static List<BriefFiefInfoClient> convert2List(List<BriefFiefInfo> bifList){
		List<BriefFiefInfoClient> bificList = new ArrayList<BriefFiefInfoClient> ();
		// A null or empty input yields an empty list, never null.
		if(bifList != null && !bifList.isEmpty()){
			for (BriefFiefInfo briefFiefInfo : bifList) {
				bificList.add(convert(briefFiefInfo));
			}
			return bificList;
		}
		return bificList;
	}
	
	public BriefFiefInfoClient update(BriefFiefInfoClient bli){
		// A null argument leaves this object unchanged, and it is still returned.
		if(bli != null){
			setId(bli.getId());
			setUserId(bli.getUserId());
			setManorCount(bli.getManorCount());
			setPop(bli.getPop());
			setUnitCount(bli.getUnitCount());
			setBattleState(bli.getBattleState());
			setBattleTime(bli.getBattleTime());
			setDraftRewardTime(bli.getDraftRewardTime());
			setLastTax(bli.getLastTax());
			setHeroIdInfo(bli.getHeroIdInfo());
			setSecondHeroCount(bli.getSecondHeroCount());
			setLord(bli.getLord());
		}
		return this;
	}
	
	/**
	 * Java picks the overload by the argument's static type, so a BriefFiefInfoClient held as a
	 * BaseBriefFiefInfoClient lands here, and its draft reward time and last tax are not copied.
	 */
	public BriefFiefInfoClient update(BaseBriefFiefInfoClient bli){
		if(bli != null){
			setId(bli.getId());
			setUserId(bli.getUserId());
			setManorCount(bli.getManorCount());
			setPop(bli.getPop());
			setUnitCount(bli.getUnitCount());
			setBattleState(bli.getBattleState());
			setBattleTime(bli.getBattleTime());
			setHeroIdInfo(bli.getHeroIdInfo());
			setSecondHeroCount(bli.getSecondHeroCount());
			setLord(bli.getLord());
		}
		return this;
	}
	
	/**
	 * Copies from a full FiefInfoClient, including its draft reward time and last tax.
	 */
	public BriefFiefInfoClient update(FiefInfoClient fic){
		if(fic != null){
			setId(fic.getId());
			setUserId(fic.getUserid());
			setManorCount(fic.getManorCount());
			setPop(fic.getPop());
			setUnitCount(fic.getUnitCount());
			setBattleState(fic.getBattleState());
			setBattleTime(fic.getBattleTime());
			setDraftRewardTime(fic.getDraftRewardTime());
			setLastTax(fic.getLastTax());
			setHeroIdInfo(fic.getHeroIdInfo());
			setSecondHeroCount(fic.getSecondHeroCount());
			setLord(fic.getLord());
		}
		return this;
	}

}
