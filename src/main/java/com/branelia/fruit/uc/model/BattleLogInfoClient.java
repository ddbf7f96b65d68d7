/*
 * Builds a client-side view of a battle report from a BattleLogInfo protobuf message. init fills
 * the attacker and defender side info first, then the battle detail, then the converted event
 * list. While filling the sides it decides which side is shown on the left: the current account's
 * own side when the account took part, otherwise the attacker. The query methods then derive win
 * state, the user the result is about, hero levels, log lines and icon lists from these fields, so
 * they rely on init having run first.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.BaseMoveTroopInfo;
import com.branelia.fruit.uc.protos.BattleEventInfo;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.MoveTroopInfo;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 *战报内容，左为己方（非己方战斗时为攻方），右为对方。
 * 
 */
public class BattleLogInfoClient {
    private BattleDetailInfo detail;
    private BattleSideInfo atkSide;//攻方信息
    private BattleSideInfo defSide;//守方信息
    private BattleSideInfo leftSide;//左=己方或攻方，右=对方
	private BattleSideInfo rightSide;
	private List<BattleEventInfoClient> eventInfoClientList;

	
	/**
	 * If setBothSidesInfo throws GameException, detail and the event list are left unset.
	 */
	public void init(BattleLogInfo bl) throws GameException{
		setBothSidesInfo(bl);
		setBattleDetailInfo(bl);
		setBattleEventClientList(bl);
	}
	
	private void setBattleEventClientList(BattleLogInfo bl){
		List<BattleEventInfo> eiList = bl.getEventInfosList();
		// With no events, eventInfoClientList stays null rather than empty; getSkillIcons and
		// getLogList check for that and return empty lists.
		if(ListUtil.isNull(eiList)) return;
		eventInfoClientList = new ArrayList<BattleEventInfoClient>();
		for(BattleEventInfo ei : eiList){
			eventInfoClientList.add(new BattleEventInfoClient(ei));
		}
	}
	
	private void setBattleDetailInfo(BattleLogInfo bl){
		detail = new BattleDetailInfo();
		detail.setId(bl.getId());
	    detail.setType(bl.getType());
	    detail.setResult(bl.getBattleResult());
	    detail.setTime(bl.getTime());
	    detail.setAttackerType(bl.getAttackerType());
	    if(bl.hasRis()){
	    	for(int i = 0; i < bl.getRisList().size(); i++){
	    		ReturnInfoExClient bric = ReturnInfoExClient.convert(bl.getRisList().get(i));
	    		detail.addBattleReturnInfos(bric);
	    	}
        }
        if(bl.hasRhis()){
        	for(int i = 0; i < bl.getRhisCount(); i++){
        		ReturnHeroInfoClient rhic = ReturnHeroInfoClient.convert(bl.getRhis(i));
        		detail.addReturnHeroInfoClient(rhic);
        	}
        }
        if(bl.hasReturnAttackExploit()){
        	detail.setAtkExploit(bl.getReturnAttackExploit());
        }
        if(bl.hasReturnDefendExploit()){
        	detail.setDefExploit(bl.getReturnDefendExploit());
        }
        // The returned arm info becomes the captive, built only from its id and count.
        if(bl.hasReturnArmInfo()){
        	ArmInfoClient captive = new ArmInfoClient();
        	captive.init(bl.getReturnArmInfo().getId(), bl.getReturnArmInfo().getCount());
        	detail.setCaptive(captive);
        }
        if(bl.hasVersion()){
        	detail.setVersion(bl.getVersion());
        }
	}
	
	public void setBothSidesInfo(BattleLogInfo bl) throws GameException{
		atkSide = new BattleSideInfo();
		defSide = new BattleSideInfo();
		if(bl.hasAttacker()){
			atkSide.setMainFighter(bl.getAttacker());
		}
		if(bl.hasDefender()){
			defSide.setMainFighter(bl.getDefender());
		}
		if(bl.hasAttackFiefid()){
			atkSide.setFiefid(bl.getAttackFiefid());
		}
		if(bl.hasDefendFiefid()){
			defSide.setFiefid(bl.getDefendFiefid());
		}
        List<Integer> userIds = new ArrayList<Integer>();
        List<MoveTroopInfo> list;
        if(bl.hasAttackBeginTroopInfos()){
        	list = bl.getAttackBeginTroopInfosList();
        	setBeginTroop(bl, atkSide, userIds, list);
        }
        if(bl.hasAttackEndTroopInfos()){
        	atkSide.setEndTroop(bl.getAttackEndTroopInfosList());
        }
        if(bl.hasDefendBeginTroopInfos()){
        	list = bl.getDefendBeginTroopInfosList();
        	setBeginTroop(bl, defSide, userIds, list);
        }
        if(bl.hasDefendEndTroopInfos()){
        	defSide.setEndTroop(bl.getDefendEndTroopInfosList());
        }
        // The return value of this call is not used here.
        CacheMgr.userCache.get(userIds);
        if(bl.hasAttackerArrayInfos()){
        	for(int i = 0 ; i < bl.getAttackerArrayInfosCount(); i++){
        		BattleArrayInfoClient baic = new BattleArrayInfoClient(bl.getAttackerArrayInfos(i));
        		atkSide.addBattleArrayInfo(baic);
        	}
        	// Taken right after all of this side's array infos are added, so it records the
        	// starting total for the side.
        	atkSide.setInitTotalTroopAmount(atkSide.getTotalTroopAmount());
        }
        if(bl.hasDefenderArrayInfos()){
        	for(int i = 0 ; i < bl.getDefenderArrayInfosCount(); i++){
        		BattleArrayInfoClient baic = new BattleArrayInfoClient(bl.getDefenderArrayInfos(i));
        		defSide.addBattleArrayInfo(baic);
        	}
        	defSide.setInitTotalTroopAmount(defSide.getTotalTroopAmount());
        }
        if(bl.hasAttackHeroInfo()){
        	atkSide.setHeroInfo(BattleLogHeroInfoClient.convert(bl.getAttackHeroInfo()));
        }
        if(bl.hasDefendHeroInfo()){
        	defSide.setHeroInfo(BattleLogHeroInfoClient.convert(bl.getDefendHeroInfo()));
        }
        // isMyBattle reads atkSide and defSide, which are fully built by this point. Example: with
        // account id 7 and attacker 7, the attacker goes left; if the defender is 7, the defender
        // goes left. For a battle the account did not fight in, the attacker always goes left.
        if(isMyBattle()){
            if(Account.user.getId() == bl.getAttacker()){
                setBothSides(atkSide,defSide);
            }else{
                setBothSides(defSide,atkSide);
            }
        }else {
            setBothSides(atkSide,defSide);
        }
        
	}
	
	private void setBothSides(BattleSideInfo atkSide, BattleSideInfo defSide) {
		this.leftSide = atkSide;
		this.rightSide = defSide;
	}

	/**
	 * The atkSide parameter is whichever side is being filled, defender included. Troops without
	 * base info are skipped. Every other troop adds its user as a partner, but it is a begin troop
	 * only if its base time is at or before the battle time. Example: with battle time 100, a
	 * troop at 100 counts and one at 101 does not.
	 */
	private void setBeginTroop(BattleLogInfo bl, BattleSideInfo atkSide,
			List<Integer> userIds, List<MoveTroopInfo> list) {
		BaseMoveTroopInfo bi ;
		int userId;
		for(MoveTroopInfo mti : list){
			if(!mti.hasBi()) continue;
			bi = mti.getBi();
			userId = bi.getUserid();
			if(!userIds.contains(userId)){
				userIds.add(userId);
			}
			atkSide.addPartner(userId);
			if(bi.getTime()<=bl.getTime()){
			    atkSide.addBeginTroop(mti);
			}
		}
	}


	public boolean isMyBattle(){
		return (atkSide.isMe() || defSide.isMe());
	}
	/** 是否为直接胜利  */
	public boolean isDirectWin(){
		// True when either side had no begin troops.
		return atkSide.hasNoBeginTroop() || defSide.hasNoBeginTroop();
	}
	/** 左方是否胜利  */
	public boolean isLeftWin(){
		// The left side is taken to be the attacker when its main fighter id equals the
		// attacker's. In that case the attacker's win flag is used; otherwise the defender's is
		// used.
		return leftSide.getMainFighter().getId() == atkSide.getMainFighter().getId() ? detail.isAtkWin() : detail.isDefWin();
	}
	
	/** 左方是否攻方  */
	public boolean isLeftAtk(){
		return leftSide.getMainFighter().getId() == atkSide.getMainFighter().getId();
	}
	/**
	 * 判断我是否胜利
	 */
	public boolean isMeWin(){
		return (atkSide.isMe() && detail.isAtkWin()) || (defSide.isMe() && detail.isDefWin());
	}
	/**
	 * 判断战斗结果所针对的一方是否胜利
	 */
	public boolean isBattleWin(){
		// For another player's battle, the result is about the attacker when neither fighter is an
		// NPC. If the attacker is an NPC, it is about the defender, and this includes the case
		// where both are NPCs. If only the defender is an NPC, it is about the attacker.
		if(isMyBattle()){
			return isMeWin();
		}
		
		boolean isAtkNPC = User.isNPC(atkSide.getMainFighter().getId());
		boolean isDefNPC = User.isNPC(defSide.getMainFighter().getId());
		if(!isAtkNPC && !isDefNPC){
			return detail.isAtkWin();
		}
		if(isAtkNPC){
			return detail.isDefWin();
		}
		if(isDefNPC){
			return detail.isAtkWin();
		}
		return false;
	}
	/**
	 * 返回战斗结果所针对的User
	 */
	public User getResultUser(){
		// Uses the same side choice as isBattleWin, so the returned user matches the win flag that
		// isBattleWin reports.
		if(isMyBattle()){
			return Account.user;
		}
		
		boolean isAtkNPC = User.isNPC(atkSide.getMainFighter().getId());
		boolean isDefNPC = User.isNPC(defSide.getMainFighter().getId());
		if(!isAtkNPC && !isDefNPC){
			return atkSide.getMainFighter();
		}
		if(isAtkNPC){
			return defSide.getMainFighter();
		}
		if(isDefNPC){
			return atkSide.getMainFighter();
		}
		return null;
	}
	/**
	 * 判断我是不是本次战斗的攻者
	 */
	public boolean isMeAttacker() {
		return atkSide.isMe();
	}
	
	/**
	 * -1 means not found. The left side is searched first, and the right side only on a miss;
	 * either side may be null here.
	 */
	public int getHeroLvl(long heroId){
	    int lvl = -1;
        if(leftSide != null){
            lvl = leftSide.getHeroLvl(heroId);
        }    
        if(-1 == lvl && rightSide != null){
            lvl = rightSide.getHeroLvl(heroId);
        }
	    return lvl;
	}

	/**
	 * @return the atkSide
	 */
	public BattleSideInfo getAtkSide() {
		return atkSide;
	}

	/**
	 * @return the defSide
	 */
	public BattleSideInfo getDefSide() {
		return defSide;
	}

	public BattleSideInfo getLeftSide() {
		return leftSide;
	}

	/**
	 * @return the detail
	 */
	public BattleDetailInfo getDetail() {
		return detail;
	}


	public BattleSideInfo getRightSide() {
		return rightSide;
	}

	public List<BattleEventInfoClient> getEventInfoClientList() {
		return eventInfoClientList;
	}
	/**
	 * 获取战斗事件中使用的技能图标
	 */
	public List<String> getSkillIcons() throws GameException {
		List<String> icons = new ArrayList<String>();
		if(ListUtil.isNull(eventInfoClientList)) {
			return icons;
		}
		for(BattleEventInfoClient bei : eventInfoClientList){
			if(bei.hasSkillIcon()){
				// The icon text depends on whether detail marks this as a new-format log.
				String str = bei.getSkillIconById(detail.isNewLog());
				icons.add(str);
			}
		}
		return icons;
	}
	/**
	 * 创建战斗事件的log
	 */
	public ArrayList<String> getLogList(){
		ArrayList<String> logs = new ArrayList<String>();
		if(ListUtil.isNull(eventInfoClientList)) {
			return logs;
		}
		for(BattleEventInfoClient beic : eventInfoClientList){
			// Events whose createLog returns null are left out, so the list can be shorter than
			// the event list.
			String log = beic.createLog(isMyBattle(), isMeAttacker(), detail.isNewLog());
			if(log != null) logs.add(log);
		}
		return logs;
	}
	
	/**
	 * 根据UserID获取英雄信息
	 * @param userId
	 * @return
	 */
	public BattleLogHeroInfoClient getHeroInfo(int userId){
		// The attacker is checked first, so if both main fighters share the id, the attacker's
		// hero info is returned.
		if(atkSide.getMainFighter().getId() == userId){
			return atkSide.getHeroInfo();
		}else if(defSide.getMainFighter().getId() == userId){
			return defSide.getHeroInfo();
		}else{
			return null;
		}
	}

	public boolean isMePartner(){
		return atkSide.isMe() || atkSide.isMePartner() || 
		      defSide.isMe() || defSide.isMePartner();
	}

	public ArrayList<String> getDownloadIcons() throws GameException {
		ArrayList<String> icons = new ArrayList<String>();
		// Icons are gathered in the order left side, right side, then skill icons; duplicates are
		// kept.
		List<String> tempIcons = getLeftSide().getDownloadIcons();
		if(!ListUtil.isNull(tempIcons)){
			icons.addAll(tempIcons);
		}
		tempIcons = getRightSide().getDownloadIcons();
		if(!ListUtil.isNull(tempIcons)){
			icons.addAll(tempIcons);
		}
		tempIcons = getSkillIcons();
		if(!ListUtil.isNull(tempIcons)){
			icons.addAll(tempIcons);
		}
		return icons;
	}
	/**
	 * 获取左侧或右侧的总兵力
	 */
	public int getTotalTroopAmount(boolean isLeft) {
		// Returns the current total from the side, which can differ from the initial total stored
		// in setBothSidesInfo.
		return isLeft ? leftSide.getTotalTroopAmount() : rightSide.getTotalTroopAmount();
	}
	
}
