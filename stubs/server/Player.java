package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.branelia.fruit.uc.protos.AccountInfoPart3;
import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseBlacklistInfo;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BaseHeroInfo;
import com.branelia.fruit.uc.protos.BaseLordInfo;
import com.branelia.fruit.uc.protos.BaseManorInfo;
import com.branelia.fruit.uc.protos.BaseMeetInfo;
import com.branelia.fruit.uc.protos.BaseMedalInfo;
import com.branelia.fruit.uc.protos.BaseQuestInfo;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.FarmShowInfo;
import com.branelia.fruit.uc.protos.FootInfo;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.MessageInfo;
import com.branelia.fruit.uc.protos.RobotLogInfo;
import com.branelia.fruit.uc.protos.RoleInfoPart3;
import com.branelia.fruit.uc.protos.TroopLogInfo;

/**
 * One player of the stand-in world, kept as the protos records the client reads. Every change is
 * stamped with a new version (touch, gone), so a later sync sends only what changed since.
 */
class Player {
	final int id;
	final String ucId;
	String psw = "";
	final AccountInfoPart3 acc = new AccountInfoPart3();
	final RoleInfoPart3 role = new RoleInfoPart3();
	final List<BaseBagItemInfo> bag = new ArrayList<BaseBagItemInfo>();
	final List<Integer> friends = new ArrayList<Integer>();
	final List<BaseBlacklistInfo> blacklist = new ArrayList<BaseBlacklistInfo>();
	final List<Integer> skills = new ArrayList<Integer>();
	final List<BaseQuestInfo> quests = new ArrayList<BaseQuestInfo>();
	final List<Integer> questsGiven = new ArrayList<Integer>();
	final List<BaseMedalInfo> medals = new ArrayList<BaseMedalInfo>();
	final List<BaseWishInfo> wishes = new ArrayList<BaseWishInfo>();
	final List<BaseBuildingInfo> buildings = new ArrayList<BaseBuildingInfo>();
	final List<BaseHeroInfo> heroes = new ArrayList<BaseHeroInfo>();
	final List<BaseMeetInfo> meets = new ArrayList<BaseMeetInfo>();
	// How many of the meets have had their rewards claimed.
	int meetsRewarded;
	final List<Long> fiefs = new ArrayList<Long>();
	final List<Long> favorites = new ArrayList<Long>();
	// The farms of others this player has stolen from.
	final List<Long> stolen = new ArrayList<Long>();
	// Fruit id -> {harvested, stolen}.
	final Map<Integer, int[]> stats = new HashMap<Integer, int[]>();
	// Footprints: each map area the player's position was first sent from (action 1), each wish made
	// (action 2).
	final List<FootInfo> foots = new ArrayList<FootInfo>();
	// Wish id -> the flowers given to that wish of the player's.
	final Map<Long, Integer> flowers = new HashMap<Long, Integer>();
	// The day (days since 1970) of the last fruit machine play, the plays on that day and the free
	// junior plays of them.
	int machineDay, machinePlays, machineFree;
	// Skill id -> {the day (days since 1970) of its last use on another player, its uses that day}.
	final Map<Integer, int[]> skillUses = new HashMap<Integer, int[]>();
	boolean robotHigh;
	int robotRunning;
	final List<RobotLogInfo> robotLogs = new ArrayList<RobotLogInfo>();
	// The moves of the player's troops (the troop log).
	final List<TroopLogInfo> troopLogs = new ArrayList<TroopLogInfo>();
	// Until when harvests give double exp (the double exp card).
	int doubleExpUntil;
	BaseManorInfo manor;
	BaseLordInfo lord;
	int guildId;
	// What the heartbeat hands on: chat messages until fetched, logs and notices.
	final List<MessageInfo> inbox = new ArrayList<MessageInfo>();
	final List<LogInfo> logs = new ArrayList<LogInfo>();
	int notifyVer;

	int ver = 1;
	// Each changed record's last version, last op (1 added, 3 changed, 2 removed) and version added.
	final Map<Object, int[]> stamps = new IdentityHashMap<Object, int[]>();
	final List<Object> removed = new ArrayList<Object>();

	Player(int id, String ucId) {
		this.id = id;
		this.ucId = ucId;
		acc.setImage(1).setNick("玩家" + id).setSex(1).setBirthday(0).setProvince(1).setCity(1).setHomeProvince(1)
				.setHomeCity(1).setMobile("").setEmail("").setIdCardNumber("").setMarital(0).setStyle(0).setBlood(0)
				.setDesc("").setPartnerId(ucId).setPartnerChannel(0).setRenrenSchool("");
		role.setExp(0).setLevel(1).setMoney(1000).setCurrency(10).setCurFarmer(3).setTotFarmer(3).setPos(0L)
				.setRegard(0).setScore(0).setCredit(0).setGuardLevel(0).setGuardState(0).setState(0)
				.setFarmShowInfo(new FarmShowInfo().setGuard(0).setKennel(0).setFarmer(0).setBucket(0).setFence(0)
						.setBillboard(0).setTitle("").setBackground(0).setManor(0))
				.setTraining(false).setMeetType(0);
	}

	void touch(Object rec, int op) {
		int[] s = stamps.get(rec);
		stamps.put(rec, new int[] { ++ver, op, op == 1 ? ver : s != null ? s[2] : 0 });
	}

	void touch(Object rec) {
		touch(rec, 3);
	}

	<T> void add(List<T> list, T rec) {
		list.add(rec);
		touch(rec, 1);
	}

	void remove(List<?> list, Object rec) {
		list.remove(rec);
		removed.add(rec);
		touch(rec, 2);
	}

	/**
	 * The sync op of rec in a sync of what changed after version since (-1 when unchanged): 1 when
	 * it was added since, 2 removed, 3 changed; 0 for everything in a full sync (since < 0).
	 */
	int op(Object rec, int since) {
		if (since < 0)
			return 0;
		int[] s = stamps.get(rec);
		if (s == null || s[0] <= since)
			return -1;
		return s[1] == 2 ? 2 : s[2] > since ? 1 : 3;
	}

	BaseBagItemInfo item(long bagId) {
		for (BaseBagItemInfo b : bag)
			if (b.getId() == bagId)
				return b;
		return null;
	}

	boolean blocks(int userId) {
		for (BaseBlacklistInfo b : blacklist)
			if (b.getUserid() == userId)
				return true;
		return false;
	}

	BaseQuestInfo quest(int questId) {
		for (BaseQuestInfo q : quests)
			if (q.getQuestid() == questId)
				return q;
		return null;
	}

	BaseBuildingInfo building(long id) {
		for (BaseBuildingInfo b : buildings)
			if (b.getId() == id)
				return b;
		return null;
	}

	BaseHeroInfo hero(long id) {
		for (BaseHeroInfo h : heroes)
			if (h.getId() == id)
				return h;
		return null;
	}

	int money() {
		return role.getMoney();
	}

	int level() {
		return role.getLevel();
	}

	long pos() {
		return role.getPos();
	}
}
