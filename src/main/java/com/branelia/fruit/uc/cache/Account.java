/*
 * Holds the signed-in player's state in static fields: the user, friend and black lists as user
 * ids, gardens with their farms, the item store, skills, medals, quests, wishes and the manor,
 * lord, fief, battle, guild and hero caches. setSyncDataAll rebuilds most of these from a full
 * SyncDataSet, updateSyncData and the narrower update methods apply incremental records, and
 * updateData adds reward deltas from a ResultInfo. Many methods lock on the user object, so user
 * must be set first. initAccout, which reads user.getId(), must run before a full sync that
 * carries meet or manor records, because it creates meetInfoCache and manorCache. saveAccount
 * writes the state back to preferences and to each cache's own save.
 */
package com.branelia.fruit.uc.cache;

import com.branelia.fruit.uc.access.PrefAccess;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.Level;
import com.branelia.fruit.uc.model.LordInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.MeetInfo;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.RankInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RobotInfoClient;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.Storehouse;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.SyncDataSet;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Account {
	public static User user;
	public static int notifyVer;// 推送版本
	public static List<Integer> friends;// storing ids, not Garden.
	public static List<Garden> myGardens;
	public static List<Skill> mySkill;// 我已经拥有的技能
	public static List<MedalInfo> myMedalInfo;
	public static List<QuestInfo> myQuestInfo;
	/**
	 * When non-null at a full sync, this list's order decides the order of friends.
	 */
	public static List<RankInfo> myFrinedsRank;
	public static List<WishInfo> myWishInfo;// 许愿使用
	public static List<Integer> blackList;
	/**
	 * Loaded from PrefAccess in initAccout and written back in saveAccount.
	 */
	public static long maxIdRealLog;
	public static MsgInfoCache msgInfoCache;
	public static UnReadChatMsgCntCache unReadCntCache;
	public static ReadLogCache readLog;
	public static MeetInfoCache meetInfoCache;
	public static ReinforceArrivalTimeCache rfArrivalTimeCache;
	public static BattleLogInfoCache battleLogCache;
	public static BriefBattleInfoCache briefBattleInfoCache;
	public static RichFiefCache richFiefCache;
	public static LordInfoClient myLordInfo;
	public static RichGuildInfoClientCache guildCache;
	/**
	 * Replaced by a new Storehouse on each full sync, so bag records from an earlier sync do not
	 * survive it.
	 */
	public static Storehouse store = new Storehouse();
	public static long lastCheckQuestTime = 0;

	/**
	 * Stays null until initAccout runs; mergeManorInfoClient and updateSyncData dereference it
	 * without a check.
	 */
	public static ManorCache manorCache = null;
	private static RobotInfoClient robotInfo;

	/**
	 * Needs initAccout to have run first, or manorCache is null.
	 */
	public static void mergeManorInfoClient(ManorInfoClient mic) {
		manorCache.updateManor(mic);
	}

	/**
	 * A null list becomes an empty one; otherwise the caller's own list is kept and sorted in
	 * place by MedalInfo's natural order.
	 */
	public static void setMyMedalInfo(List<MedalInfo> ls) {
		myMedalInfo = ls;
		if (myMedalInfo == null) {
			myMedalInfo = new ArrayList<MedalInfo>();
		} else {
			Collections.sort(myMedalInfo);
		}
	}

	/**
	 * Needs user to be set already, since the message cache is keyed by user.getId().
	 */
	public static void initAccout() {
		manorCache = new ManorCache();
		maxIdRealLog = PrefAccess.getMaxIdRealLog();
		msgInfoCache = MsgInfoCache.getInstance(user.getId());
		unReadCntCache = new UnReadChatMsgCntCache();
		readLog = ReadLogCache.getInstance();
		// The free-times values held by the read log are overwritten from the temporary values in
		// Config on each init.
		readLog.FREE_TIMES = Config.tempFreeTimes;
		readLog.FREE_RESET_TIME = Config.tempFreeResetTime;
		meetInfoCache = MeetInfoCache.getInstance();
		skillRemainingCountCache = SkillRemainingCountCache.getInstance();
		// Slot 0 of the skill remaining counts takes Config.tempWishCount only when it is zero or
		// more; a negative value leaves the count unchanged.
		if (Config.tempWishCount >= 0) {
			skillRemainingCountCache
					.updateCount((short) 0, Config.tempWishCount);
		}
	}

	/**
	 * 当前用户拥有的Garden.
	 * 
	 * @param garden
	 */
	public static boolean isMyGarden(Garden garden) {
		// Matching goes through Garden.equals, not through the garden id.
		return myGardens.contains(garden);
	}

	public static void setFriendList(List<Integer> ids) {
		friends = ids;
	}

	/**
	 * is my friend.
	 * 
	 * @param u
	 */
	public static boolean isFriend(User u) {
		// The int id is boxed, so contains compares by Integer value.
		return friends.contains(u.getId());
	}

	/**
	 * Holding the user lock keeps the check and the add together, so one id is never added twice.
	 */
	public static void addFriend(User u) {
		synchronized (user) {
			if (!friends.contains(u.getId())) {
				friends.add(u.getId());
			}
		}
	}

	public static void addFriend(List<Integer> ids) {
		synchronized (user) {
			for (int i = 0; i < ids.size(); i++) {
				// Each id added becomes visible to later contains calls, so duplicates inside ids
				// are added once.
				if (!friends.contains(ids.get(i)))
					friends.add(ids.get(i));
			}
		}
	}

	public static void deleteFriend(User u) {
		synchronized (user) {
			// The cast makes this remove(Object), which removes the id value; without it
			// remove(int) would remove by index.
			friends.remove((Integer) u.getId());
		}
	}

	/**
	 * Fills one page of friends with their brief guild data. Example: curIndex 20, pageSize 10 and
	 * 25 friends give end 25 and ids 20 to 24; curIndex 30 clamps end to 25, so start > end and
	 * the page comes back empty with total 25.
	 */
	public static void getFriend(ResultPage resultPage) throws GameException {
		synchronized (Account.user) {
			int start = resultPage.getCurIndex();
			int end = start + resultPage.getPageSize();
			if (end > friends.size()) {
				end = friends.size();
			}

			if (start > end) {
				resultPage.setResult(new ArrayList<Object>());
				resultPage.setTotal(friends.size());
				return;
			}

			// subList is a view of friends; the user lock stops addFriend and deleteFriend from
			// changing the list while it is in use.
			List<Integer> userids = friends.subList(start, end);
			List<User> userTemps = CacheMgr.getUser(userids);

			List<Integer> guildids = new ArrayList<Integer>();
			for (User user : userTemps) {
				if (user.hasGuild()) {
					guildids.add(user.getGuildid());
				}
			}

			List<BriefGuildInfoClient> bgics = CacheMgr
					.getBriefGuildInfoClient(guildids);
			List<GuildUserData> datas = new ArrayList<GuildUserData>();

			// The outer loop walks the ids so the page keeps friend order whatever order
			// CacheMgr.getUser returns; an id with no returned user yields no entry.
			for (int i = 0; i < userids.size(); i++) {
				for (User user : userTemps) {
					if (userids.get(i) != user.getId())
						continue;

					GuildUserData data = new GuildUserData();
					data.setUser(user);
					if (user.hasGuild()) {
						for (BriefGuildInfoClient bgic : bgics) {
							// A user whose guild has no matching brief info gets data without a
							// bgic.
							if (bgic.getId() == user.getGuildid()) {
								data.setBgic(bgic);
								break;
							}
						}
					}
					datas.add(data);
					break;
				}
			}
			resultPage.setResult(datas);
			resultPage.setTotal(friends.size());
		}
	}

	public static void setBlackList(List<Integer> ids) {
		blackList = ids;
	}

	/**
	 * is in my black list.
	 * 
	 * @param u
	 */
	public static boolean isBlackList(User u) {
		return blackList.contains(u.getId());
	}

	public static void addBlackList(User u) {
		synchronized (user) {
			if (!blackList.contains(u.getId())) {
				blackList.add(u.getId());
			}
		}
	}

	public static void deleteBlackList(User u) {
		synchronized (user) {
			blackList.remove((Integer) u.getId());
		}
	}

	public static boolean isLord() {
		// A player counts as lord only once a fief cache exists and holds at least one fief id.
		return richFiefCache != null && richFiefCache.getFiefids().size() > 0;
	}

	/**
	 * Pages the black list with the same bounds as getFriend, but entries follow the order
	 * CacheMgr.getUser returns.
	 */
	public static void getBlackList(ResultPage resultPage) throws GameException {
		synchronized (Account.user) {
			int start = resultPage.getCurIndex();
			int end = start + resultPage.getPageSize();
			if (end > blackList.size()) {
				end = blackList.size();
			}

			if (start > end) {
				resultPage.setResult(new ArrayList<Object>());
				resultPage.setTotal(blackList.size());
				return;
			}

			List<User> users = CacheMgr.getUser(blackList.subList(start, end));

			List<Integer> guildids = new ArrayList<Integer>();
			for (User user : users) {
				if (user.hasGuild()) {
					guildids.add(user.getGuildid());
				}
			}

			List<BriefGuildInfoClient> bgics = CacheMgr
					.getBriefGuildInfoClient(guildids);
			List<GuildUserData> datas = new ArrayList<GuildUserData>();

			for (User user : users) {
				GuildUserData data = new GuildUserData();
				data.setUser(user);
				if (user.hasGuild()) {
					for (BriefGuildInfoClient bgic : bgics) {
						if (user.getGuildid() == bgic.getId()) {
							data.setBgic(bgic);
							break;
						}
					}
				}
				datas.add(data);
			}

			resultPage.setResult(datas);
			resultPage.setTotal(blackList.size());
		}
	}

	/**
	 * 拉取gardens, 并merge到账号里.
	 * 
	 * @param list
	 * @throws GameException
	 */
	public static List<Garden> fillMapGarden(List<Garden> list)
			throws GameException {
		CacheMgr.fillGarden(list);
		// The filled list is merged into myGardens and also returned to the caller.
		ListUtil.merge(myGardens, list);
		return list;
	}

	/**
	 * 检测技能.
	 * 
	 * @param skill
	 * @return 是否可以学习 0 - 已学习 1 - 可以学习 2 - 不可以学习
	 */
	public static int getSkillStatus(Skill skill) {
		// Ownership is checked first, so an owned skill reports STATUS_GAIN whatever its level.
		if (mySkill.contains(skill))
			return Skill.STATUS_GAIN;

		if (user.getLevel() >= skill.getLevel())
			return Skill.STATUS_LEARN;
		else
			return Skill.STATUS_UNAVAILABLE;
	}

	/**
	 * 获取当前可学习的技能点数
	 */
	public static int getAvailableSkill() {
		// Counts only skills of type 1 or 4 that are not owned and whose level the user has
		// reached.
		int count = 0;
		for (Skill skill : CacheMgr.getAllSkill()) {
			if (skill.getType() == 1 || skill.getType() == 4) {
				if (getSkillStatus(skill) != Skill.STATUS_LEARN)
					continue;
				count++;
			}
		}
		return count;
	}

	public static WishInfo getMyWish() {
		// Returns the first wish, or null when the list is null or empty.
		return myWishInfo != null && myWishInfo.size() > 0 ? myWishInfo.get(0)
				: null;
	}

	/**
	 * 获取当前指定类型的技能列表
	 */
	public static List<Skill> getSkillByType(byte type) {
		List<Skill> ls = new ArrayList<Skill>();
		for (Skill skill : mySkill) {
			if (skill.getType() == type) {
				ls.add(skill);
			}
		}
		return ls;
	}

	public static void addWishInfo(WishInfo wi) {
		// Replaces the whole list with a one-element list instead of appending.
		myWishInfo = new ArrayList<WishInfo>(1);
		myWishInfo.add(wi);
	}

	public static List<WishInfo> getWishInfo() {
		return myWishInfo;
	}

	public static List<QuestInfo> getQuestInfoByType(byte type) {
		synchronized (user) {
			List<QuestInfo> list = new ArrayList<QuestInfo>();
			for (QuestInfo questInfo : myQuestInfo) {
				if (questInfo.getQuest().getType() == type) {
					list.add(questInfo);
				}
			}
			// Completed quests sort first. Collections.sort is stable, so each group keeps the
			// order of myQuestInfo; for example done A, open B, done C becomes A, C, B.
			Collections.sort(list, new Comparator<QuestInfo>() {
				@Override
				public int compare(QuestInfo q1, QuestInfo q2) {
					if (q1.isComplete() == q2.isComplete()) {
						return 0;
					} else if ((q1.isComplete()) && (!q2.isComplete())) {
						return -1;
					} else if ((!q1.isComplete()) && (q2.isComplete())) {
						return 1;
					} else {
						return 0;
					}
				}

			});

			return list;
		}
	}

	public static QuestInfo getQuestInfoById(short id) {
		synchronized (user) {
			for (QuestInfo questInfo : myQuestInfo) {
				// Returns the first quest with that id, or null when none matches.
				if (questInfo.getQuestId() == id) {
					return questInfo;
				}
			}
			return null;
		}
	}

	public static void removeQuest(QuestInfo qi) {
		synchronized (user) {
			myQuestInfo.remove(qi);
		}
	}

	/**
	 * 获取对应type的meetinfo集合
	 * 
	 * @param type
	 */
	public static List<MeetInfo> getMeetInfoByType(int type) {
		synchronized (user) {
			return meetInfoCache.getMeetInfos(type);
		}
	}

	// 保存账号相关
	public static void saveAccount() {
		// Nothing is saved before a user is set; inside, AESKeyCache.save runs unconditionally
		// while each cache is saved only when it exists.
		if (user != null) {
			PrefAccess.saveFarm(myGardens);
			PrefAccess.saveNotifyVer(notifyVer);
			PrefAccess.saveMaxIdRealLog(maxIdRealLog);
			PrefAccess.saveTimeOffset(Config.timeOffset);
			if (richFiefCache != null)
				PrefAccess.saveLastFiefCount(richFiefCache.getFiefids().size());
			AESKeyCache.save();

			if (msgInfoCache != null)
				msgInfoCache.save();
			if (readLog != null)
				readLog.save();
			if (store != null)
				store.save();
			if (meetInfoCache != null) {
				meetInfoCache.save();
			}
			if (skillRemainingCountCache != null) {
				skillRemainingCountCache.save();
			}
			if (CacheMgr.addrCache != null) {
				CacheMgr.addrCache.save();
			}
			if (briefBattleInfoCache != null)
				briefBattleInfoCache.save();
		}
	}

	/**
	 * Grants for free every skill the user's level reaches whose price is zero or less and whose
	 * type is not 3; does nothing while mySkill is null.
	 */
	private static void updateSkill() {
		if (mySkill != null) {
			for (Skill skill : CacheMgr.getAllSkill()) {
				if (!mySkill.contains(skill)) {
					if (user.getLevel() >= skill.getLevel()
							&& skill.getPrice() <= 0
							&& skill.getType() != 3) {
						mySkill.add(skill);
					}
				}
			}
		}
	}

	public static void checkLevel() {
		updateSkill();
		// When the level lookup throws GameException, radius and expTotal keep their old values.
		try {
			Level l = CacheMgr.levelCache.get(user.getLevel());
			user.setRadius(l.getRadius());
			user.setExpTotal(l.getExpTotal());
		} catch (GameException e) {
		}
	}

	/**
	 * Returns the slot index in the farm show ids that holds the bag's item id, or -1 when no slot
	 * does.
	 */
	public static int findPitDeco(ItemBag bag) {
		short[] showIds = user.getFarmShow().getIds();
		for (int i = 0; i < showIds.length; i++) {
			if (bag.getItemId() == showIds[i]) {
				return i;
			}
		}
		return -1;
	}

	public static void setSyncDataAll(SyncDataSet data) {
		notifyVer = data.notifyVer;
		// friends is rebuilt only inside the branch below; when myFrinedsRank is null it stays
		// empty even if friendInfos are present.
		friends = new ArrayList<Integer>();
		if (myFrinedsRank != null) {
			// Higher level first, then higher exp. Example: (level 5, exp 100), (5, 300), (7, 0)
			// sorts to (7, 0), (5, 300), (5, 100).
			Collections.sort(myFrinedsRank, new Comparator<RankInfo>() {
				public int compare(RankInfo object1, RankInfo object2) {
					if (object1.getLevel() == object2.getLevel()) {
						return object2.getExp() - object1.getExp();
					} else {
						return object2.getLevel() - object1.getLevel();
					}
				}
			});
			for (RankInfo ri : myFrinedsRank) {
				friends.add(ri.getUserId());
			}
			// Friends from the sync records that are not in the rank list are appended after the
			// ranked ones.
			if (data.friendInfos != null) {
				for (int i = 0; i < data.friendInfos.length; i++) {
					Integer id = data.friendInfos[i].getData();
					if (!friends.contains(id)) {
						friends.add(id);
					}
				}
			}
		}

		myGardens = new ArrayList<Garden>();
		if (data.gardens != null) {
			for (int i = 0; i < data.gardens.length; i++) {
				myGardens.add(data.gardens[i].getData());
			}
		}
		// Each farm is attached to the garden with the same id; a farm with no matching garden is
		// dropped.
		if (data.farms != null) {
			for (int i = 0; i < data.farms.length; i++) {
				Farm farm = data.farms[i].getData();
				for (Garden garden : myGardens) {
					if (farm.getGardenId() == garden.getId()) {
						garden.setFarm(farm);
						break;
					}
				}
			}
		}

		store = new Storehouse();
		if (data.bagInfos != null) {
			for (int i = 0; i < data.bagInfos.length; i++) {
				store.add(data.bagInfos[i].getData());
			}
		}

		mySkill = new ArrayList<Skill>();
		if (data.skillInfos != null) {
			for (int i = 0; i < data.skillInfos.length; i++) {
				mySkill.add(data.skillInfos[i].getData());
			}
		}

		myMedalInfo = new ArrayList<MedalInfo>();
		if (data.medalInfos != null) {
			for (int i = 0; i < data.medalInfos.length; i++) {
				myMedalInfo.add(data.medalInfos[i].getData());
			}
		}
		Collections.sort(myMedalInfo);
		myQuestInfo = new ArrayList<QuestInfo>();
		if (data.questInfos != null) {
			for (int i = 0; i < data.questInfos.length; i++) {
				myQuestInfo.add(data.questInfos[i].getData());
			}
		}
		// Meet infos are added to the existing cache, which is not cleared here, unlike the lists
		// rebuilt around it.
		if (data.meetInfos != null) {
			for (int i = 0; i < data.meetInfos.length; i++) {
				meetInfoCache.addMeetInfo(data.meetInfos[i].getData());
			}
		}
		myWishInfo = new ArrayList<WishInfo>();
		if (data.wishInfos != null) {
			for (int i = 0; i < data.wishInfos.length; i++) {
				WishInfo wi = data.wishInfos[i].getData();
				myWishInfo.add(wi);
			}
		}
		// Only the first non-null manor record is merged; any later ones are ignored.
		if (data.manorInfoClients != null) {
			for (int i = 0; i < data.manorInfoClients.length; i++) {
				if (data.manorInfoClients[i] != null) {
					mergeManorInfoClient(data.manorInfoClients[i].getData());
					break;
				}
			}
		}
		blackList = new ArrayList<Integer>();
		if (data.blackListInfoClients != null) {
			for (int i = 0; i < data.blackListInfoClients.length; i++) {
				// Only the user id of each black list record is kept.
				blackList.add(data.blackListInfoClients[i].getData().getBli()
						.getBi().getUserid());
			}
		}
		// Without a lord record the previous myLordInfo is kept.
		if (data.lordInfoClient != null) {
			myLordInfo = data.lordInfoClient.getData();
		}
		// The fief cache is rebuilt on every full sync, so isLord turns false until fief ids
		// arrive.
		richFiefCache = new RichFiefCache();
		if (data.lordFiefInfos != null) {
			richFiefCache.merge(data.lordFiefInfos);
		}

		briefBattleInfoCache = BriefBattleInfoCache.getInstance(true);
		// The arrival time cache is new here; it drops entries through the battle ids only when
		// those are present.
		rfArrivalTimeCache = new ReinforceArrivalTimeCache();
		if (data.battleIds != null) {
			briefBattleInfoCache.mergeAll(data.battleIds);
			rfArrivalTimeCache.removeExpiredInfo(data.battleIds);
		}

		battleLogCache = new BattleLogInfoCache();
		guildCache = new RichGuildInfoClientCache();
		if (data.guildId != null) {
			guildCache.setGuildid(data.guildId.getData());
		}
		// Without a robot record the previous robot info is kept.
		if (data.robotInfo != null) {
			setRobotInfo(data.robotInfo.getData());
		}
	}

	public static void updateQuest(SyncDataSet data) {
		// Under the lock the list's readers, removeQuest and updateSyncData hold: several quest
		// refreshes (a guide's end, the quest list, a finish) run at once on their own threads.
		synchronized (user) {
			if (data.questInfos != null) {
				for (int i = 0; i < data.questInfos.length; i++) {
					data.questInfos[i].update2List(myQuestInfo);
				}
			}
		}
	}

	public static void updateBuilding(SyncDataSet data) {
		// Unlike updateSyncData, this skips the update while manorCache has not been created.
		if (data.buildingInfoClients != null && manorCache != null) {
			manorCache.updateBuiding(data.buildingInfoClients);
		}
	}

	/**
	 * Adds without the user lock, unlike the meet info path in updateSyncData.
	 */
	public static void updateMeetInfo(SyncDataSet data) {
		if (data.meetInfos != null) {
			for (int i = 0; i < data.meetInfos.length; i++) {
				meetInfoCache.addMeetInfo(data.meetInfos[i].getData());
			}
		}
	}

	public static void updateLordInfo(SyncDataSet data) {
		if (data.lordInfoClient != null) {
			myLordInfo = data.lordInfoClient.getData();
		}
	}

	/**
	 * Copies fields onto the existing user object instead of replacing it, so the object every
	 * method locks on stays the same; the account bar is refreshed afterwards.
	 */
	private static void updateUserPart2(User update) {
		user.setExp(update.getExp());
		user.setLevel(update.getLevel());
		user.setRank(update.getRank());
		user.setMoney(update.getMoney());
		user.setFunds(update.getFunds());
		user.setCredit(update.getCredit());
		user.setFarmerTotal(update.getFarmerTotal());
		user.setFarmerLeft(update.getFarmerLeft());
		user.setLastTileId(update.getLastTileId());
		user.setRegard(update.getRegard());
		user.setScore(update.getScore());
		user.setState(update.getState());
		user.setDogLevel(update.getDogLevel());
		user.setDogState(update.getDogState());
		Config.getController().updateAccountBar();
	}

	public static void updateGardens(SyncDataSet data) {
		// myGardens is rebuilt from the sync gardens; farm records then attach to or remove those
		// gardens.
		myGardens = new ArrayList<Garden>();
		if (data.gardens != null) {
			for (int i = 0; i < data.gardens.length; i++) {
				myGardens.add(data.gardens[i].getData());
			}
		}
		if (data.farms != null) {
			for (int i = 0; i < data.farms.length; i++) {
				Farm farm = data.farms[i].getData();
				int index = -1;
				// ctrlOP: 0/1 新增或更新, 2 删除, 3 替换
				switch (data.farms[i].getCtrlOP()) {
				case 0:
				case 1:
				case 3:
					for (Garden garden : myGardens) {
						if (farm.getGardenId() == garden.getId()) {
							garden.setFarm(farm);
							break;
						}
					}
					break;
				// A delete removes the first garden whose farm id matches the deleted farm.
				case 2:
					for (int j = 0; j < myGardens.size(); j++) {
						if (myGardens.get(j).getFarm().getId() == farm.getId()) {
							index = j;
							break;
						}
					}
					if (index != -1) {
						myGardens.remove(index);
					}
					break;
				}
			}
		}
	}

	/**
	 * Applies incremental sync records under the user lock shared with the list readers and
	 * editors above.
	 */
	public static void updateSyncData(SyncDataSet data) {
		synchronized (user) {
			if (data.userInfo != null) {
				updateUserPart2(data.userInfo.getData());
			}

			if (data.friendInfos != null) {
				for (int i = 0; i < data.friendInfos.length; i++) {
					data.friendInfos[i].update2List(friends);
				}
			}
			if (data.bagInfos != null) {
				for (int i = 0; i < data.bagInfos.length; i++) {
					// Each bag record goes into the store list for its item's type.
					data.bagInfos[i].update2List(store.get(data.bagInfos[i]
							.getData().getItem().getItemType()));
				}
			}
			if (data.skillInfos != null) {
				for (int i = 0; i < data.skillInfos.length; i++) {
					data.skillInfos[i].update2List(mySkill);
				}
			}
			if (data.medalInfos != null) {
				for (int i = 0; i < data.medalInfos.length; i++) {
					data.medalInfos[i].update2List(myMedalInfo);
				}
			}
			if (data.farms != null) {
				List<Farm> delFarms = new ArrayList<Farm>();
				List<Farm> addFarms = new ArrayList<Farm>();
				List<Farm> repFarms = new ArrayList<Farm>();
				// Records with a ctrlOP other than 0 to 3 are ignored.
				for (int i = 0; i < data.farms.length; i++) {
					switch (data.farms[i].getCtrlOP()) {
					case 0:
					case 1:
						addFarms.add(data.farms[i].getData());
						break;
					case 2:
						delFarms.add(data.farms[i].getData());
						break;
					case 3:
						repFarms.add(data.farms[i].getData());
						break;
					}
				}
				// Deletes win over adds and replaces, and replaces win over adds. Example: add 5,
				// delete 5, add 7, replace 7 leaves no add and replace 7 only.
				if (!delFarms.isEmpty()) {
					dealFarm(delFarms, addFarms);
					dealFarm(delFarms, repFarms);
				}
				if (!repFarms.isEmpty()) {
					dealFarm(repFarms, addFarms);
				}

				// Gardens whose farm was deleted leave myGardens before the remaining adds and
				// replaces attach.
				if (!myGardens.isEmpty() && !delFarms.isEmpty()) {
					Iterator<Garden> iter = myGardens.iterator();
					while (iter.hasNext()) {
						Garden garden = iter.next();
						for (Farm farm : delFarms) {
							if (garden.getFarm().getId() == farm.getId()) {
								iter.remove();
								break;
							}
						}
					}
				}
				// Adds attach before replaces, so a garden touched by both would end with the
				// replace; the dedupe above already keeps the two apart.
				addGardens(data.gardens, addFarms);
				addGardens(data.gardens, repFarms);
			}
			if (data.questInfos != null) {
				for (int i = 0; i < data.questInfos.length; i++) {
					data.questInfos[i].update2List(myQuestInfo);
				}
			}
			if (data.meetInfos != null) {
				for (int i = 0; i < data.meetInfos.length; i++) {
					meetInfoCache.addMeetInfo(data.meetInfos[i].getData());
				}
			}
			if (data.wishInfos != null) {
				for (int i = 0; i < data.wishInfos.length; i++) {
					data.wishInfos[i].update2List(myWishInfo);
				}
			}
			if (data.manorInfoClients != null) {
				for (int i = 0; i < data.manorInfoClients.length; i++) {
					if (data.manorInfoClients[i] != null) {
						mergeManorInfoClient(data.manorInfoClients[i].getData());
						break;
					}
				}
			}
			if (data.buildingInfoClients != null) {
				manorCache.updateBuiding(data.buildingInfoClients);
			}

			if (data.lordInfoClient != null) {
				myLordInfo = data.lordInfoClient.getData();
			}
			// 领土信息
			if(data.lordFiefInfos != null) {
				richFiefCache.merge(data.lordFiefInfos);
			}
			// 布置作战信息
			if(data.battleIds != null) {
				briefBattleInfoCache.mergeDiff(data.battleIds, true);
			}
			if(data.guildId != null) {
				guildCache.merge(data.guildId);
			}
			if (data.heroInfos != null) {
				heroInfoCache.merge(data.heroInfos);
			}
			

			// Unlike the full sync, a record here can also clear the robot info.
			if (data.robotInfo != null) {
				// ctrlOP 2: 删除
				if (data.robotInfo.getCtrlOP() == 2) {
					robotInfo = null;
				} else {
					robotInfo = data.robotInfo.getData();
				}
			}
		}
	}

	/**
	 * Attaches each farm to its garden in myGardens; failing that, every sync garden with the
	 * farm's garden id gets the farm and is appended. When gardens is null, such farms are
	 * dropped.
	 */
	private static void addGardens(SyncData<Garden>[] gardens, List<Farm> farms) {
		for (Farm farm : farms) {
			boolean has = false;
			for (Garden garden : myGardens) {
				if (farm.getGardenId() == garden.getId()) {
					garden.setFarm(farm);
					has = true;
					break;
				}
			}
			if (!has && gardens != null) {
				for (int i = 0; i < gardens.length; i++) {
					Garden garden = gardens[i].getData();
					if (garden.getId() == farm.getGardenId()) {
						garden.setFarm(farm);
						myGardens.add(garden);
					}
				}
			}
		}
	}

	/**
	 * Removes from farms, in place, every farm whose id is in delFarms; the iterator's remove
	 * avoids a ConcurrentModificationException.
	 */
	private static void dealFarm(List<Farm> delFarms, List<Farm> farms) {
		Iterator<Farm> iter = farms.iterator();
		while (iter.hasNext()) {
			Farm farm = iter.next();
			for (Farm delFarm : delFarms) {
				if (farm.getId() == delFarm.getId()) {
					iter.remove();
					break;
				}
			}
		}
	}

	/**
	 * Returns 1 for a new user who has not finished the freshman study, 2 for a new user who has,
	 * and 3 for any user who is not new.
	 */
	public static int finishedFlag() {
		int flag = 0;

		if (Account.user.isNew() && !Account.readLog.FINISHED_FRESHMAN_STUDYING) {
			flag = 1;
		} else if (Account.user.isNew() && Account.readLog.FINISHED_FRESHMAN_STUDYING) {
			flag = 2;
		} else {
			flag = 3;
		}
		return flag;
	}

	/**
	 * Adds the reward deltas to the user; a null rsinfo changes nothing. The level and farmer sums
	 * are cast to byte, so values beyond 127 wrap.
	 */
	public static void updateData(ResultInfo rsinfo) {
		if (rsinfo != null) {
			synchronized (user) {
				List<ItemBag> ls = rsinfo.getItemPack();
				if (ls != null) {
					for (ItemBag it : ls) {
						store.addItemPack(it);
					}
				}
				user
						.setLevel((byte) (user.getLevel() + rsinfo.getLevel()));
				user.setFarmerLeft((byte) (user.getFarmerLeft() + rsinfo
						.getFarmerLeft()));
				user.setFarmerTotal((byte) (user.getFarmerTotal() + rsinfo
						.getFarmerTotal()));
				user.setMoney(user.getMoney() + rsinfo.getMoney());
				user.setRegard(user.getRegard() + rsinfo.getRegard());
				user.setCredit(user.getCredit() + rsinfo.getCredit());
				user.setFunds(user.getFunds() + rsinfo.getCurrency());
				// 升级时, 更新 土地半径、经验总值、技能
				if (rsinfo.getLevel() > 0) {
					checkLevel();
				}
				// 经验值不超过经验总值
				user.setExp(user.getExp() + rsinfo.getExp());
				if (user.getExp() > user.getExpTotal()) {
					user.setExp(user.getExpTotal());
				}
				if (myLordInfo != null)
					myLordInfo.addExploit(rsinfo.getExploit());
				if (rsinfo != null && rsinfo.getArmInfos() != null
						&& !rsinfo.getArmInfos().isEmpty()) {
					// Arm infos go to both the manor and the lord info, each only when it exists.
					if (manorCache.getMannor() != null)
						manorCache.getMannor().addArmInfos(rsinfo.getArmInfos());
					if (myLordInfo != null)
						myLordInfo.addArmInfos(rsinfo.getArmInfos());
				}
				if (rsinfo != null && rsinfo.getHeroInfos() != null
						&& !rsinfo.getHeroInfos().isEmpty()) {
					for (HeroInfoClient hic : rsinfo.getHeroInfos()) {
						// Only hero infos with a positive id update the cache.
						if (hic.getId() > 0)
							heroInfoCache.update(hic);
					}
				}
			}
		}
	}

	/**
	 * Ids of favourite fiefs; starts empty and may be replaced wholesale by setFavoriteFief.
	 */
	private static ArrayList<Long> favoriteFief = new ArrayList<Long>();

	public static void setFavoriteFief(ArrayList<Long> favoriteFief) {
		Account.favoriteFief = favoriteFief;
	}

	public static ArrayList<Long> getFavoriteFief() {
		return favoriteFief;
	}

	public static boolean isFavoriteFief(Long id) {
		if (Account.favoriteFief == null)
			return false;
		return favoriteFief.contains(id);
	}

	/**
	 * A true isfavoriteFiefError forces updateFavorateFief to query again.
	 */
	public static boolean isfavoriteFiefFetched = false;
	public static boolean isfavoriteFiefError = false;

	/**
	 * Queries only before the first success or after an error flag. If the query throws, the flags
	 * stay unchanged so the next call retries; a null or empty result keeps the previous list.
	 */
	public static void updateFavorateFief() throws GameException {
		if(!isfavoriteFiefFetched || isfavoriteFiefError) {
			@SuppressWarnings("unchecked")
			ArrayList<Long> ls = (ArrayList<Long>) GameBiz.getInstance()
					.favoriteFiefQuery();
			if (ls != null && ls.size() > 0) {
				Account.setFavoriteFief(ls);
			}
			isfavoriteFiefFetched = true;
			isfavoriteFiefError = false;			
		}
	}

	/**
	 * Creates the list on first use and never stores the same id twice.
	 */
	public static void addFavoriteFief(Long id) {
		if (favoriteFief == null) {
			favoriteFief = new ArrayList<Long>(1);
		}
		if (!favoriteFief.contains(id)) {
			favoriteFief.add(id);
		}
	}

	public static void deleteFavoriteFief(Long id) {
		if (favoriteFief != null && favoriteFief.contains(id)) {
			// id is a Long, so this calls remove(Object) and removes by value.
			favoriteFief.remove(id);
		}
	}

	public static boolean hasFavorateFief() {
		return favoriteFief != null && favoriteFief.size() > 0;
	}

	// 注册渠道
	private static int regChannel;

	/**
	 * 充值数量
	 */
	private static int charge;

	/**
	 * 充值奖励领取次数
	 */
	private static int chargeRewardTimes;

	/**
	 * Created at class load; it takes merges in updateSyncData and single updates in updateData.
	 */
	public static HeroInfoCache heroInfoCache = new HeroInfoCache();
	public static SkillRemainingCountCache skillRemainingCountCache;

	/**
	 * Reports 0 when the hero cache is null.
	 */
	public static int getDispatchHeroAmount() {
		return heroInfoCache == null ? 0 : heroInfoCache.getDispatchHeroAmount();
	}

	public static RobotInfoClient getRobotInfo() {
		return robotInfo;
	}

	public static void setRobotInfo(RobotInfoClient robotInfo) {
		Account.robotInfo = robotInfo;
	}

	public static int getCharge() {
		return charge;
	}

	public static void setCharge(int charge) {
		Account.charge = charge;
	}

	public static int getChargeRewardTimes() {
		return chargeRewardTimes;
	}

	public static void setChargeRewardTimes(int chargeRewards) {
		Account.chargeRewardTimes = chargeRewards;
	}

	public static int getRegChannel() {
		return regChannel;
	}

	public static void setRegChannel(int regChannel) {
		Account.regChannel = regChannel;
	}
}
