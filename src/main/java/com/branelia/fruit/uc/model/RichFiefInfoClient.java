/*
 * Collects what the client knows about one fief: its own info, the troops moving toward it and the
 * ids of battles it attacks, assists or defends in. convert builds an instance from a RichFiefInfo
 * message. getArriveTroop and getSecondHeroInfos combine the fief's own troops or heroes with
 * those of moving troops whose time the server clock has reached, so their results change as
 * server time advances.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.ExBattleIdInfo;
import com.branelia.fruit.uc.protos.ExMoveTroopInfo;
import com.branelia.fruit.uc.protos.RichFiefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichFiefInfoClient {
	private long fiefid;
	private FiefInfoClient fiefInfo;
	/**
	 * A troop here counts toward the fief only once server time in seconds reaches its time;
	 * convert sets this to an empty list when the message has none.
	 */
	private List<MoveTroopInfoClient> reachingTroopInfos;//去往
	private List<Long> attackBattleids;
	private List<Long> assistBattleids;
	private List<Long> defendBattleids;
	
	/**获取返回时间小于服务器时间的部队消息 */
	public List<ArmInfo> getArriveTroop(){
		// Keyed by arm id so the same troop kind from the fief and from several arrived troops
		// becomes one entry with a summed count.
		Map<Integer, ArmInfo> map = new HashMap<Integer, ArmInfo>();
		if(fiefInfo != null){
			merger(map, fiefInfo.getTroopInfo());
		}
		if(reachingTroopInfos != null){
			for (MoveTroopInfoClient mtic : reachingTroopInfos) {
				// Server time divided by 1000 and cut to int is compared with the troop's time,
				// e.g. 1700999 gives 1700, so a troop with time 1700 counts and one with 1701 does
				// not.
				if((int)(Config.serverTime() / 1000) >= mtic.getTime()){
					merger(map, mtic.getTroopInfo());
				}
			}
		}
		
		List<ArmInfo> ail = new ArrayList<ArmInfo>();
		// Result order follows HashMap iteration, not input order.
		for(Map.Entry<Integer, ArmInfo> a : map.entrySet()){
			ail.add(a.getValue());
		}
		return ail;
	}
	
	public List<HeroIdInfoClient> getSecondHeroInfos(){
		List<HeroIdInfoClient> result = new ArrayList<HeroIdInfoClient>();
		if(fiefInfo != null){
			List<HeroIdInfoClient> hiics = fiefInfo.getFhic().getSecondHeroInfos();
			if(hiics != null && !hiics.isEmpty()){
				result.addAll(hiics);
			}
			for (MoveTroopInfoClient mtic : reachingTroopInfos) {
				HeroIdInfoClient hiic = mtic.getHiic();
				// Heroes with id zero or below are skipped, and contains relies on
				// HeroIdInfoClient equality to keep a hero from being added twice.
				if(hiic != null && hiic.getId() > 0 ){
					if((int)(Config.serverTime() / 1000) >= mtic.getTime()){
						if(!result.contains(hiic)){
							result.add(hiic);
						}
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Existing ids get their count raised; new ids get a fresh ArmInfo copy, so the input lists
	 * keep their own counts. E.g. fief id 3 count 10, then arrived id 3 count 5, gives one entry
	 * with count 15.
	 */
	private void merger(Map<Integer, ArmInfo> map,  List<ArmInfo> ail){
		for (ArmInfo ai : ail) {
			if(map.containsKey(ai.getId())){
				ArmInfo added = map.get(ai.getId());
				added.setCount(added.getCount()+ai.getCount());
			}else{
				ArmInfo added = new ArmInfo();
				added.setId(ai.getId());
				added.setCount(ai.getCount());
				TroopProp tp = null;
				try {
					tp = (TroopProp) CacheMgr.troopPropCache.get(ai.getId());
				} catch (GameException e) {
					e.printStackTrace();
				}
				added.setProp(tp);
				map.put(added.getId(), added);
			}
		}
	}

	public long getFiefid() {
		return fiefid;
	}

	public void setFiefid(long fiefid) {
		this.fiefid = fiefid;
	}

	public FiefInfoClient getFiefInfo() {
		return fiefInfo;
	}

	public void setFiefInfo(FiefInfoClient fiefInfo) {
		this.fiefInfo = fiefInfo;
	}

	public List<MoveTroopInfoClient> getReachingTroopInfos() {
		return reachingTroopInfos;
	}

	public void setReachingTroopInfos(List<MoveTroopInfoClient> reachingTroopInfos) {
		this.reachingTroopInfos = reachingTroopInfos;
	}

	public List<Long> getAttackBattleids() {
		return attackBattleids;
	}

	public void setAttackBattleids(List<Long> attackBattleids) {
		this.attackBattleids = attackBattleids;
	}

	public List<Long> getAssistBattleids() {
		return assistBattleids;
	}

	public void setAssistBattleids(List<Long> assistBattleids) {
		this.assistBattleids = assistBattleids;
	}

	public List<Long> getDefendBattleids() {
		return defendBattleids;
	}

	public void setDefendBattleids(List<Long> defendBattleids) {
		this.defendBattleids = defendBattleids;
	}

	public static RichFiefInfoClient convert(RichFiefInfo request){
		RichFiefInfoClient rfi = new RichFiefInfoClient();
		rfi.setFiefid(request.getFiefid());
		rfi.setFiefInfo(FiefInfoClient.convert(request.getFiefInfo().getInfo()));
		// Each optional sub-message falls back to an empty list, so after convert none of the four
		// list fields is null.
		if(request.hasReachingTroopInfos()){
			rfi.setReachingTroopInfos(convetExMoveTroopInfos(request.getReachingTroopInfos().getInfosList()));
		}else{
			rfi.setReachingTroopInfos(new ArrayList<MoveTroopInfoClient>());
		}
		
		if(request.hasAttackBattleids()){
			rfi.setAttackBattleids(convertBattleIds(request.getAttackBattleids().getInfosList()));
		}else{
			rfi.setAttackBattleids(new ArrayList<Long>());
		}
		
		if(request.hasAssistBattleids()){
			rfi.setAssistBattleids(convertBattleIds(request.getAssistBattleids().getInfosList()));
		}else{
			rfi.setAssistBattleids(new ArrayList<Long>());
		}
		
		if(request.hasDefendBattleids()){
			rfi.setDefendBattleids(convertBattleIds(request.getDefendBattleids().getInfosList()));
		}else{
			rfi.setDefendBattleids(new ArrayList<Long>());
		}
		return rfi;
	}
	
	private static List<MoveTroopInfoClient> convetExMoveTroopInfos(List<ExMoveTroopInfo> list){
		List<MoveTroopInfoClient> l = new ArrayList<MoveTroopInfoClient>();
		for (ExMoveTroopInfo mti : list) {
			l.add(MoveTroopInfoClient.convert(mti.getInfo()));
		}
		return l;
	}
	
	private static List<Long> convertBattleIds(List<ExBattleIdInfo> battleIds){
		List<Long> l = new ArrayList<Long>();
		for (ExBattleIdInfo eBattleIdf : battleIds) {
			// Only the battle id is kept from each entry.
			l.add(eBattleIdf.getInfo().getBi().getBattleid());
		}
		return l;
	}
}
