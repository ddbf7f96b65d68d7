package com.branelia.fruit.uc.cache;

import android.content.Context;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.SyncData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BaseBattleIdInfo;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.ui.PokeUI;
import com.branelia.fruit.uc.utils.TroopUtil;

import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ids of the battles the player takes part in, and their brief info fetched on demand. A
 * battle's id is the id of the fief it is fought over. Saved per user in a private file, which
 * the notification service reads.
 */
public class BriefBattleInfoCache implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final String file = "briefBattleInfo";

	private List<Long> battleIds = new ArrayList<Long>();
	private HashMap<Long, BriefBattleInfoClient> content = new HashMap<Long, BriefBattleInfoClient>();

	private BriefBattleInfoCache() {
	}

	/**
	 * fresh gives an empty cache; otherwise the one saved for Account.user is loaded.
	 */
	public static BriefBattleInfoCache getInstance(boolean fresh) {
		return getInstance(fresh, Config.getController().getUIContext());
	}

	public static BriefBattleInfoCache getInstance(boolean fresh, Context ctx) {
		BriefBattleInfoCache cache = null;
		if (!fresh) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(ctx.openFileInput(file
						+ Account.user.getId()));
				cache = (BriefBattleInfoCache) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return cache != null ? cache : new BriefBattleInfoCache();
	}

	public void save() {
		FileOutputStream fout = null;
		try {
			fout = Config.getController().getUIContext().openFileOutput(
					file + Account.user.getId(), Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(this);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fout != null) {
				try {
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public Map<Long, BriefBattleInfoClient> getContent() {
		return content;
	}

	/**
	 * The live list of battle ids.
	 */
	public List<Long> getBattleIds() {
		return battleIds;
	}

	/**
	 * The full sync: the ids become exactly those given.
	 */
	public void mergeAll(SyncData<Long>[] datas) {
		battleIds.clear();
		content.clear();
		mergeDiff(datas, true);
	}

	/**
	 * Ops 0 and 1 add a battle, op 2 removes it and op 3 marks it changed. With clearInfo the
	 * brief info of every battle touched is dropped, so the next query fetches it again.
	 */
	public void mergeDiff(SyncData<Long>[] datas, boolean clearInfo) {
		for (SyncData<Long> data : datas) {
			Long id = data.getData();
			switch (data.getCtrlOP()) {
			case 0:
			case 1:
				if (!battleIds.contains(id))
					battleIds.add(id);
				break;
			case 2:
				battleIds.remove(id);
				content.remove(id);
				break;
			}
			if (clearInfo)
				content.remove(id);
		}
	}

	/**
	 * Reloads the player's battle ids from the server, dropping the info of battles that ended.
	 */
	public void syncBattleIdFromSer() throws GameException {
		List<Integer> userIds = new ArrayList<Integer>();
		userIds.add(Account.user.getId());
		List<Long> ids = new ArrayList<Long>();
		for (OtherUserBattleIdInfoClient info : GameBiz.getInstance().userBattleInfoQuery(
				userIds, 1)) {
			for (BaseBattleIdInfo bi : info.getInfos()) {
				if (bi.getBattleid() > 0 && !ids.contains(bi.getBattleid()))
					ids.add(bi.getBattleid());
			}
		}
		content.keySet().retainAll(ids);
		battleIds.clear();
		battleIds.addAll(ids);
	}

	/**
	 * Brief info of the given battles in their order, fetching the ones not cached. Battles the
	 * server does not know are left out.
	 */
	public List<BriefBattleInfoClient> getBriefBattleInfos(List<Long> ids) throws GameException {
		List<Long> missing = new ArrayList<Long>();
		for (Long id : ids) {
			if (!content.containsKey(id))
				missing.add(id);
		}
		if (!missing.isEmpty()) {
			for (BriefBattleInfo bbi : GameBiz.getInstance().briefBattleInfoQuery(missing)) {
				BriefBattleInfoClient bbic = BriefBattleInfoClient.convert(bbi);
				content.put(bbic.getBattleid(), bbic);
			}
		}
		List<BriefBattleInfoClient> list = new ArrayList<BriefBattleInfoClient>();
		for (Long id : ids) {
			if (content.containsKey(id))
				list.add(content.get(id));
		}
		return list;
	}

	/**
	 * As getBriefBattleInfos, with the fiefs and both sides filled in.
	 */
	public List<BriefBattleInfoClient> getAllBriefBattleInfos(List<Long> ids) throws GameException {
		List<BriefBattleInfoClient> list = getBriefBattleInfos(ids);
		fillBriefFiefInfoClient(list);
		fillUsers(list);
		return list;
	}

	public BriefBattleInfoClient getBbicInCache(long battleId) {
		return content.get(battleId);
	}

	public void update(BriefBattleInfoClient bbic) {
		BriefBattleInfoClient old = content.get(bbic.getBattleid());
		if (old != null)
			old.update(bbic);
		else
			content.put(bbic.getBattleid(), bbic);
		if (!battleIds.contains(bbic.getBattleid()))
			battleIds.add(bbic.getBattleid());
	}

	public boolean hasBattle(long fiefId) {
		return battleIds.contains(fiefId);
	}

	/**
	 * True when a cached battle is attacked from this fief, that is its troops have set off.
	 */
	public boolean isSetOff(long fiefId) {
		for (Long id : battleIds) {
			BriefBattleInfoClient bbic = content.get(id);
			if (bbic != null && bbic.getAttackFiefid() == fiefId && bbic.getState() != 4)
				return true;
		}
		return false;
	}

	/**
	 * Moves each cached battle of state 1 or 2 on by the clock; a battle whose state changes is
	 * shown in the poke bar.
	 */
	public void checkData() {
		for (Long id : new ArrayList<Long>(battleIds)) {
			BriefBattleInfoClient bbic = content.get(id);
			if (bbic == null || (bbic.getState() != 1 && bbic.getState() != 2))
				continue;
			int state = TroopUtil.getCurBattleState(bbic.getState(), bbic.getTime(),
					bbic.getFiefScale());
			if (state != bbic.getState()) {
				bbic.setState(state);
				Config.getController().getPokeUI().addData(bbic, PokeUI.DATA_TYPE_BATTLE);
			}
		}
	}

	/**
	 * Sets on each battle the brief info of the fief it is fought over.
	 */
	public static void fillBriefFiefInfoClient(List<BriefBattleInfoClient> list) throws GameException {
		if (list == null || list.isEmpty())
			return;
		List<Long> fiefIds = new ArrayList<Long>();
		for (BriefBattleInfoClient bbic : list) {
			if (!fiefIds.contains(bbic.getDefendFiefid()))
				fiefIds.add(bbic.getDefendFiefid());
		}
		List<BriefFiefInfoClient> bfics = GameBiz.getInstance().briefFiefInfoQuery(fiefIds);
		for (BriefBattleInfoClient bbic : list) {
			for (BriefFiefInfoClient bfic : bfics) {
				if (bfic.getId() == bbic.getDefendFiefid()) {
					bbic.setBfic(bfic);
					break;
				}
			}
		}
	}

	/**
	 * Sets attacker and defender users; NPCs come from npcCache.
	 */
	public static void fillUsers(List<BriefBattleInfoClient> list) throws GameException {
		if (list == null || list.isEmpty())
			return;
		List<Integer> ids = new ArrayList<Integer>();
		for (BriefBattleInfoClient bbic : list) {
			if (!User.isNPC(bbic.getAttacker()) && !ids.contains(bbic.getAttacker()))
				ids.add(bbic.getAttacker());
			if (!User.isNPC(bbic.getDefender()) && !ids.contains(bbic.getDefender()))
				ids.add(bbic.getDefender());
		}
		List<User> users = ids.isEmpty() ? new ArrayList<User>() : CacheMgr.getUser(ids);
		for (BriefBattleInfoClient bbic : list) {
			bbic.setAttackerUser(User.isNPC(bbic.getAttacker()) ? CacheMgr.npcCache
					.getNpcUser(bbic.getAttacker()) : CacheMgr.getUserById(bbic.getAttacker(), users));
			bbic.setDefendUser(User.isNPC(bbic.getDefender()) ? CacheMgr.npcCache
					.getNpcUser(bbic.getDefender()) : CacheMgr.getUserById(bbic.getDefender(), users));
		}
	}
}
