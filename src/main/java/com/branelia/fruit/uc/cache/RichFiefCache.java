/*
 * Tracks which fiefs belong to the player and fetches each one's detailed record from the server
 * only when it is asked for. merge, addFief, updateFief and deleteFief keep a state per owned fief
 * id and drop or mark the cached details. getInfo reads that state to ask for nothing, the full
 * record, or only the changes, and updateContent applies the reply. Sync op codes are read as 0 or
 * 1 for add, 2 for delete and 3 for update.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.FiefInfoClient;
import com.branelia.fruit.uc.model.MoveTroopInfoClient;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.protos.ExBattleIdInfo;
import com.branelia.fruit.uc.protos.ExFiefInfo;
import com.branelia.fruit.uc.protos.ExMoveTroopInfo;
import com.branelia.fruit.uc.protos.LordFiefInfo;
import com.branelia.fruit.uc.protos.RichFiefInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichFiefCache {
	/**
	 * One entry per owned fief: ADD means the details must be fetched in full, REP means cached
	 * details exist but need a diff, and NORMAL means the cache is current.
	 */
	private List<DataStateFiefId> fiefids = new ArrayList<DataStateFiefId>();
	/**
	 * Filled only by getInfo through updateContent; the other methods only remove entries.
	 */
	public Map<Long,RichFiefInfoClient> content = new HashMap<Long,RichFiefInfoClient>();
	
	public void merge(SyncData<LordFiefInfo>[] datas){
		for(int i=0;i<datas.length;i++){
			byte ctrOP = datas[i].getCtrlOP();
			LordFiefInfo info = datas[i].getData();
			DataStateFiefId dataState = getDataStateFiefId(info.getBi().getFiefid());
			switch(ctrOP){
				case 0:
				case 1:
					if(dataState==null){
						dataState = new DataStateFiefId();
						dataState.setId(info.getBi().getFiefid());
						dataState.setState(DataStateFiefId.DATA_STATE_ADD);
						fiefids.add(dataState);
					}else{
						dataState.setState(DataStateFiefId.DATA_STATE_ADD);
					}
					// Dropping cached details makes the next getInfo fetch the full record.
					if(content.containsKey(info.getBi().getFiefid())){
						content.remove(info.getBi().getFiefid());
					}
					break;
				case 2:
					if(dataState!=null){
						fiefids.remove(dataState);
					}
					if(content.containsKey(info.getBi().getFiefid())){
						content.remove(info.getBi().getFiefid());
					}
					break;
				case 3:
					// An update for an unknown fief is treated as an add; a known fief is marked
					// REP only if details are cached, otherwise it needs a full fetch.
					if(dataState==null){
						dataState = new DataStateFiefId();
						dataState.setId(info.getBi().getFiefid());
						dataState.setState(DataStateFiefId.DATA_STATE_ADD);
						fiefids.add(dataState);
						if(content.containsKey(info.getBi().getFiefid())){
							content.remove(info.getBi().getFiefid());
						}
					}else{
						if(content.containsKey(info.getBi().getFiefid())){
							dataState.setState(DataStateFiefId.DATA_STATE_REP);
						}else{
							dataState.setState(DataStateFiefId.DATA_STATE_ADD);
						}
					}
					break;
			}
		}
	}

	/**
	 * Returns null when the id is not owned; isMyFief and getInfo rely on this to check ownership.
	 */
	private DataStateFiefId getDataStateFiefId(long fiefId) {
		for(DataStateFiefId dataState: fiefids){
			if(dataState.getId() == fiefId){
				return dataState;
			}
		}
		return null;
	}
	
	public void addFief(long id){
		DataStateFiefId dataState = getDataStateFiefId(id);
		if(dataState==null){
			dataState = new DataStateFiefId();
			dataState.setId(id);
			dataState.setState(DataStateFiefId.DATA_STATE_ADD);
			fiefids.add(dataState);
		}else{
			dataState.setState(DataStateFiefId.DATA_STATE_ADD);
		}
		if(content.containsKey(id)){
			content.remove(id);
		}
	}
	/**
	 * Like merge op 3, except that a known fief with no cached details keeps its current state.
	 */
	public void updateFief(long id){
		DataStateFiefId dataState = getDataStateFiefId(id);
		if(dataState!=null){
			if(content.containsKey(id)){
				dataState.setState(DataStateFiefId.DATA_STATE_REP);
			}
		}else{
			DataStateFiefId dataState1 = new DataStateFiefId();
			dataState1.setId(id);
			dataState1.setState(DataStateFiefId.DATA_STATE_ADD);
			fiefids.add(dataState1);
			if(content.containsKey(id)){
				content.remove(id);
			}
		}
	}
	public void deleteFief(long id){
		DataStateFiefId dataState = getDataStateFiefId(id);
		if(dataState!=null){
			fiefids.remove(dataState);
		}
		if(content.containsKey(id)){
			content.remove(id);
		}
	}
	
	/**
	 * Throws GameException for a fief the player does not own. Example: with no cached details the
	 * id goes into the full-fetch list; with details cached and state REP it goes into the diff
	 * list; otherwise the cached details are returned without a request.
	 */
	public RichFiefInfoClient getInfo(long id) throws GameException{
		DataStateFiefId dataState = getDataStateFiefId(id);
		if(dataState==null){
			throw new  GameException("不能查询不属于自己的领地信息");
		}
		RichFiefInfoClient info = content.get(id);
		List<Long> alllist = new ArrayList<Long>();
		List<Long> diffList = new ArrayList<Long>();
		if(info==null){
			alllist.add(id);
		}else{
			if(dataState.getState()==DataStateFiefId.DATA_STATE_REP){
				diffList.add(id);
			}
		}
		if(!alllist.isEmpty() || !diffList.isEmpty()){
			List<RichFiefInfo> infos = GameBiz.getInstance().fiefDataSyn(alllist,diffList);
			updateContent(alllist,diffList,infos);		
		}
		// Read from the map after the sync, so the result is null if the reply held no record for
		// this id.
		return this.content.get(id);
	}
	
	/**
	 * Ids in the full list get their details replaced whole; ids in the diff list have their
	 * cached details patched part by part and are then marked NORMAL.
	 */
	private void updateContent(
			List<Long> allSynIds, List<Long> difSynIds, List<RichFiefInfo> infos) {
		for(RichFiefInfo info : infos){
			if(allSynIds!=null && allSynIds.contains(info.getFiefid())){
				content.put(info.getFiefid(), RichFiefInfoClient.convert(info));
			}
			if(difSynIds!=null && difSynIds.contains(info.getFiefid())){
				RichFiefInfoClient richFiefInfo = content.get(info.getFiefid());
				if(info.hasFiefInfo()){
					ExFiefInfo exFiefInfo = info.getFiefInfo();
					// Ops 0, 1 and 3 replace the fief info, and any other op leaves it unchanged.
					int opCtr = exFiefInfo.getCtrl().getOp();
					switch(opCtr){
						case 0:
						case 1:
						case 3:
							FiefInfoClient fiefInfo = FiefInfoClient.convert(exFiefInfo.getInfo());
							richFiefInfo.setFiefInfo(fiefInfo);
							break;					
					}
				}
				if(info.hasReachingTroopInfos()){
					// A top-level op of 2 clears this list; otherwise each item's own op is
					// applied.
					if(info.getCtrl().getOp().intValue()!=2){
						updateMoveTroops(richFiefInfo.getReachingTroopInfos(),info.getReachingTroopInfos().getInfosList());
					}else{
						richFiefInfo.getReachingTroopInfos().clear();
					}
				}
				if(info.hasAttackBattleids()){
					if(info.getCtrl().getOp().intValue()!=2){
						updateBattleIds(richFiefInfo.getAttackBattleids(),info.getAttackBattleids().getInfosList());
					}else{
						richFiefInfo.getAttackBattleids().clear();
					}
				}
				if(info.hasAssistBattleids()){
					if(info.getCtrl().getOp().intValue()!=2){
						updateBattleIds(richFiefInfo.getAssistBattleids(),info.getAssistBattleids().getInfosList());
					}else{
						richFiefInfo.getAssistBattleids().clear();
					}
				}
				if(info.hasDefendBattleids()){
					if(info.getCtrl().getOp().intValue()!=2){
						updateBattleIds(richFiefInfo.getDefendBattleids(),info.getDefendBattleids().getInfosList());
					}else{
						richFiefInfo.getDefendBattleids().clear();
					}
				}
				// Marking the fief NORMAL lets later getInfo calls return the cache without a
				// request.
				this.getDataStateFiefId(info.getFiefid()).setState(DataStateFiefId.DATA_STATE_NORMAL);
			}
		}
	}

	
	/**
	 * Ops 0 and 1 append, 2 removes the first equal entry, and 3 removes that entry and appends
	 * the new one, so an updated troop moves to the end; matching uses MoveTroopInfoClient
	 * equality.
	 */
	private void updateMoveTroops(List<MoveTroopInfoClient> list, List<ExMoveTroopInfo> exMovoTroopInfos) {
		for (ExMoveTroopInfo exMoveTroopInfo : exMovoTroopInfos) {
			int opCtr = exMoveTroopInfo.getCtrl().getOp();
			MoveTroopInfoClient moveTroopInfo = MoveTroopInfoClient.convert(exMoveTroopInfo.getInfo());
			switch (opCtr) {
			case 0:
			case 1:
				list.add(moveTroopInfo);
				break;
			case 2:
				int indx = list.indexOf(moveTroopInfo);
				if(indx>=0){
					list.remove(indx);
				}
				break;
			case 3:
				int index = list.indexOf(moveTroopInfo);
				if(index>=0){
					list.remove(index);
				}
				list.add(moveTroopInfo);
				break;
			}
		}
	}

	/**
	 * Adds only ids not yet present and removes by value; op 3 is ignored because a battle id has
	 * nothing to update.
	 */
	private void updateBattleIds(List<Long> list, List<ExBattleIdInfo> exBattleIdInfos){
		for (ExBattleIdInfo exBattleIdInfo : exBattleIdInfos) {
			int opCtr = exBattleIdInfo.getCtrl().getOp();
			switch (opCtr) {
			case 0:
			case 1:
				if(!list.contains(exBattleIdInfo.getInfo().getBi().getBattleid())){
					list.add(exBattleIdInfo.getInfo().getBi().getBattleid());
				}
				break;
			case 2:
				if(list.contains(exBattleIdInfo.getInfo().getBi().getBattleid())){
					list.remove(exBattleIdInfo.getInfo().getBi().getBattleid());
				}
				break;
			}
		}
	}
	
	/**
	 * Distinct ids in the order the fiefs were added.
	 */
	public List<Long> getFiefids(){
		List<Long> ids = new ArrayList<Long>();
		for(DataStateFiefId dataState: fiefids){
			if(!ids.contains(dataState.getId())){
				ids.add(dataState.getId());
			}
		}
		return ids;
	}
	
	public boolean isMyFief(long id){
		for(DataStateFiefId it : fiefids){
			if(it.getId() == id){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * equals and hashCode use only id, so fiefids.remove removes the entry with the same fief id.
	 */
	private class DataStateFiefId{
		public static final byte DATA_STATE_ADD = 1;
		public static final byte DATA_STATE_REP = 2;
		public static final byte DATA_STATE_NORMAL = 3;
		private long id;
		private byte state;
		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}
		public byte getState() {
			return state;
		}
		public void setState(byte state) {
			this.state = state;
		}
		@Override
		public boolean equals(Object o){
			if(o==null){
				return false;
			}else{
				return this.id==((DataStateFiefId)o).getId();
			}
		}
		@Override
		public int hashCode(){
			return (int) (id ^ (id >>> 32));
		}
	}
}
