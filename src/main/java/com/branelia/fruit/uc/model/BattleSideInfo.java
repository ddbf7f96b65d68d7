/*
 * Collects one side of a battle log and derives views from it. Callers fill it through
 * setMainFighter, addPartner, addBeginTroop, setEndTroop and addBattleArrayInfo. getLossDetail
 * then compares start and end troops per player, getHeroLvl matches the hero against the main
 * fighter's start troops, and getDownloadIcons reads images from the troop and hero property
 * caches. isMe and isMePartner compare against Account.user, which must be set before they are
 * called.
 */
package com.branelia.fruit.uc.model;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.protos.ArmInfo;
import com.branelia.fruit.uc.protos.BaseMoveTroopInfo;
import com.branelia.fruit.uc.protos.MoveTroopInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One side of a battle log: the player leading it, every player whose troops fought on it, the
 * troops at the start and the end, the battle array and the leading hero.
 */
public class BattleSideInfo {
	private User mainFighter;
	private long fiefid;
	/**
	 * Player ids with no repeats, because addPartner skips an id already present.
	 */
	private List<Integer> partners = new ArrayList<Integer>();
	private List<MoveTroopInfo> beginTroops = new ArrayList<MoveTroopInfo>();
	/**
	 * setEndTroop replaces this list as a whole, so it may become null; countArms treats null as
	 * no troops.
	 */
	private List<MoveTroopInfo> endTroops = new ArrayList<MoveTroopInfo>();
	private List<BattleArrayInfoClient> battleArrayInfo = new ArrayList<BattleArrayInfoClient>();
	private int initTotalTroopAmount;
	private BattleLogHeroInfoClient heroInfo;

	public User getMainFighter() {
		return mainFighter;
	}
	public void setMainFighter(int userId) throws GameException {
		// NPC ids resolve through the NPC cache and all others through the user cache; if the
		// lookup throws GameException, the field keeps its old value.
		mainFighter = User.isNPC(userId) ? CacheMgr.npcCache.getNpcUser(userId)
				: CacheMgr.userCache.get(userId);
	}
	public boolean isMe() {
		return mainFighter != null && mainFighter.getId() == Account.user.getId();
	}
	public long getFiefid() {
		return fiefid;
	}
	public void setFiefid(long fiefid) {
		this.fiefid = fiefid;
	}
	public void addPartner(int userId) {
		if (!partners.contains(userId))
			partners.add(userId);
	}
	public boolean isMePartner() {
		return partners.contains(Account.user.getId());
	}
	public void addBeginTroop(MoveTroopInfo mti) {
		beginTroops.add(mti);
	}
	public boolean hasNoBeginTroop() {
		return beginTroops.isEmpty();
	}
	public void setEndTroop(List<MoveTroopInfo> endTroops) {
		this.endTroops = endTroops;
	}
	public void addBattleArrayInfo(BattleArrayInfoClient baic) {
		battleArrayInfo.add(baic);
	}
	public List<BattleArrayInfoClient> getBattleArrayInfo() {
		return battleArrayInfo;
	}
	/**
	 * Linear search by troop id that returns the first match, or null when none matches.
	 */
	public BattleArrayInfoClient getCurTroop(int troopId) {
		for (BattleArrayInfoClient baic : battleArrayInfo) {
			if (baic.getId() == troopId)
				return baic;
		}
		return null;
	}
	/**
	 * Sums the current counts in the battle array, unlike initTotalTroopAmount, which is only set
	 * from outside.
	 */
	public int getTotalTroopAmount() {
		int total = 0;
		for (BattleArrayInfoClient baic : battleArrayInfo) {
			total += baic.getNum();
		}
		return total;
	}
	public int getInitTotalTroopAmount() {
		return initTotalTroopAmount;
	}
	public void setInitTotalTroopAmount(int initTotalTroopAmount) {
		this.initTotalTroopAmount = initTotalTroopAmount;
	}
	public BattleLogHeroInfoClient getHeroInfo() {
		return heroInfo;
	}
	public void setHeroInfo(BattleLogHeroInfoClient heroInfo) {
		this.heroInfo = heroInfo;
	}

	/**
	 * Level of the hero with this id when it led the side's main troop, -1 otherwise.
	 */
	public int getHeroLvl(long heroId) {
		if (heroInfo == null || mainFighter == null)
			return -1;
		// Only a start troop owned by the main fighter and carrying this hero counts, and the
		// level comes from heroInfo, not from the troop.
		for (MoveTroopInfo mti : beginTroops) {
			BaseMoveTroopInfo bi = mti.getBi();
			if (bi.getUserid() == mainFighter.getId() && bi.hasHeroInfo()
					&& bi.getHeroInfo().getHero() == heroId)
				return heroInfo.getLevel();
		}
		return -1;
	}

	/**
	 * Images the replay of this side draws: its troops and its hero.
	 */
	public List<String> getDownloadIcons() throws GameException {
		List<String> icons = new ArrayList<String>();
		for (BattleArrayInfoClient baic : battleArrayInfo) {
			// Three images per troop entry, then one hero icon, so two troops and a hero give
			// seven strings, duplicates included.
			TroopProp tp = (TroopProp) CacheMgr.troopPropCache.get(baic.getId());
			icons.add(tp.getImage());
			icons.add(tp.getSpecialImg());
			icons.add(tp.getIcon());
		}
		if (heroInfo != null) {
			HeroProp hp = (HeroProp) CacheMgr.heroPropCache.get(heroInfo.getHeroId());
			icons.add(hp.getIcon());
		}
		return icons;
	}

	/**
	 * Troops lost: what each player brought at the start less what he kept at the end.
	 */
	public BattleLossDetail getLossDetail() {
		Map<Integer, Map<Integer, Integer>> begin = countArms(beginTroops);
		Map<Integer, Map<Integer, Integer>> end = countArms(endTroops);
		BattleLossDetail total = new BattleLossDetail(null, true);
		List<BattleLossDetail> users = new ArrayList<BattleLossDetail>();
		for (Map.Entry<Integer, Map<Integer, Integer>> e : begin.entrySet()) {
			BattleLossDetail user = new BattleLossDetail(getUserName(e.getKey()), false);
			Map<Integer, Integer> kept = end.get(e.getKey());
			for (Map.Entry<Integer, Integer> arm : e.getValue().entrySet()) {
				// A kind missing from the end troops counts as fully lost. Example: 100 of kind 5
				// at the start and 30 at the end gives a loss of 70; if the end had 120, the
				// difference is -20 and addLoss ignores it.
				int left = kept != null && kept.containsKey(arm.getKey()) ? kept.get(arm.getKey()) : 0;
				user.addLoss(arm.getKey(), arm.getValue() - left);
				total.addLoss(arm.getKey(), arm.getValue() - left);
			}
			users.add(user);
		}
		BattleLossDetail detail = new BattleLossDetail();
		detail.getLossDetailLs().add(total);
		// Per-player rows are added only when more than one player fought; with a single player
		// only the total row is added.
		if (users.size() > 1)
			detail.getLossDetailLs().addAll(users);
		return detail;
	}

	private Map<Integer, Map<Integer, Integer>> countArms(List<MoveTroopInfo> troops) {
		// LinkedHashMap keeps players in the order they first appear in the troop list, so the
		// loss rows follow that order.
		Map<Integer, Map<Integer, Integer>> counts = new LinkedHashMap<Integer, Map<Integer, Integer>>();
		if (troops == null)
			return counts;
		for (MoveTroopInfo mti : troops) {
			BaseMoveTroopInfo bi = mti.getBi();
			if (bi == null || !bi.hasTroopInfo() || bi.getTroopInfo().getInfosList() == null)
				continue;
			Map<Integer, Integer> arms = counts.get(bi.getUserid());
			if (arms == null) {
				arms = new HashMap<Integer, Integer>();
				counts.put(bi.getUserid(), arms);
			}
			for (ArmInfo ai : bi.getTroopInfo().getInfosList()) {
				Integer had = arms.get(ai.getId());
				// Counts of the same kind from several troops of one player add up.
				arms.put(ai.getId(), (had == null ? 0 : had) + ai.getCount());
			}
		}
		return counts;
	}

	private String getUserName(int userId) {
		try {
			return User.isNPC(userId) ? CacheMgr.npcCache.getNpcUser(userId).getNickName()
					: CacheMgr.userCache.get(userId).getNickName();
		} catch (GameException e) {
			// A failed name lookup gives an empty name instead of aborting the loss report.
			return "";
		}
	}
}
