package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import javax.crypto.spec.SecretKeySpec;

import com.branelia.fruit.uc.message.CMD;
import com.branelia.fruit.uc.protos.AccountInfo;
import com.branelia.fruit.uc.protos.BagItemInfo;
import com.branelia.fruit.uc.protos.BagItemInfos;
import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseBlacklistInfo;
import com.branelia.fruit.uc.protos.BlacklistInfo;
import com.branelia.fruit.uc.protos.BlacklistInfos;
import com.branelia.fruit.uc.protos.ExBlacklistInfo;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BaseFarmInfo;
import com.branelia.fruit.uc.protos.BaseFiefInfo;
import com.branelia.fruit.uc.protos.BaseFriendInfo;
import com.branelia.fruit.uc.protos.BaseHeroInfo;
import com.branelia.fruit.uc.protos.BaseLordFiefInfo;
import com.branelia.fruit.uc.protos.BaseManorInfo;
import com.branelia.fruit.uc.protos.BaseMoveTroopInfo;
import com.branelia.fruit.uc.protos.BattleIdInfo;
import com.branelia.fruit.uc.protos.BattleIdInfos;
import com.branelia.fruit.uc.protos.BattleLogInfo;
import com.branelia.fruit.uc.protos.BaseBattleIdInfo;
import com.branelia.fruit.uc.protos.ExBattleIdInfo;
import com.branelia.fruit.uc.protos.BaseMeetInfo;
import com.branelia.fruit.uc.protos.BaseMedalInfo;
import com.branelia.fruit.uc.protos.BaseQuestInfo;
import com.branelia.fruit.uc.protos.BaseSiteInfo;
import com.branelia.fruit.uc.protos.BaseSkillInfo;
import com.branelia.fruit.uc.protos.BaseUserGuildInfo;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.BriefBuildingInfo;
import com.branelia.fruit.uc.protos.BuildingUpdateInfo;
import com.branelia.fruit.uc.protos.BuildingUpdateInfos;
import com.branelia.fruit.uc.protos.BriefUserInfo;
import com.branelia.fruit.uc.protos.ClientManorInfo;
import com.branelia.fruit.uc.protos.ManorEffect;
import com.branelia.fruit.uc.protos.BuildingInfo;
import com.branelia.fruit.uc.protos.BuildingInfos;
import com.branelia.fruit.uc.protos.ClientSiteInfo;
import com.branelia.fruit.uc.protos.DataCtrl;
import com.branelia.fruit.uc.protos.ExAccountInfo;
import com.branelia.fruit.uc.protos.ExBagItemInfo;
import com.branelia.fruit.uc.protos.ExBuildingInfo;
import com.branelia.fruit.uc.protos.ExFarmInfo;
import com.branelia.fruit.uc.protos.ExFriendInfo;
import com.branelia.fruit.uc.protos.ExHeroInfo;
import com.branelia.fruit.uc.protos.ExLordFiefInfo;
import com.branelia.fruit.uc.protos.ExLordInfo;
import com.branelia.fruit.uc.protos.ExManorInfo;
import com.branelia.fruit.uc.protos.ExMeetInfo;
import com.branelia.fruit.uc.protos.ExMedalInfo;
import com.branelia.fruit.uc.protos.ExQuestInfo;
import com.branelia.fruit.uc.protos.ExRobotInfo;
import com.branelia.fruit.uc.protos.ExRoleInfo;
import com.branelia.fruit.uc.protos.ExSiteInfo;
import com.branelia.fruit.uc.protos.ExSkillInfo;
import com.branelia.fruit.uc.protos.ExUserGuildInfo;
import com.branelia.fruit.uc.protos.ExWishInfo;
import com.branelia.fruit.uc.protos.FarmInfo;
import com.branelia.fruit.uc.protos.FarmInfos;
import com.branelia.fruit.uc.protos.FriendInfo;
import com.branelia.fruit.uc.protos.FriendInfos;
import com.branelia.fruit.uc.protos.HeroInfo;
import com.branelia.fruit.uc.protos.HeroInfos;
import com.branelia.fruit.uc.protos.LordFiefInfo;
import com.branelia.fruit.uc.protos.LordFiefInfos;
import com.branelia.fruit.uc.protos.LordInfo;
import com.branelia.fruit.uc.protos.ManorInfo;
import com.branelia.fruit.uc.protos.ManorInfos;
import com.branelia.fruit.uc.protos.MedalInfo;
import com.branelia.fruit.uc.protos.MedalInfos;
import com.branelia.fruit.uc.protos.MeetInfo;
import com.branelia.fruit.uc.protos.MeetInfos;
import com.branelia.fruit.uc.protos.MsgRspUserDataSyn2;
import com.branelia.fruit.uc.protos.OtherUserInfo;
import com.branelia.fruit.uc.protos.PokerInfo;
import com.branelia.fruit.uc.protos.QuestConditionInfo;
import com.branelia.fruit.uc.protos.QuestInfo;
import com.branelia.fruit.uc.protos.QuestInfos;
import com.branelia.fruit.uc.protos.ReturnInfo;
import com.branelia.fruit.uc.protos.ReturnItemInfo;
import com.branelia.fruit.uc.protos.RichUserInfo;
import com.branelia.fruit.uc.protos.RobotLogInfo;
import com.branelia.fruit.uc.protos.RobotReturnInfo;
import com.branelia.fruit.uc.protos.RobotReturnItemInfo;
import com.branelia.fruit.uc.protos.RoleInfo;
import com.branelia.fruit.uc.protos.SiteInfo;
import com.branelia.fruit.uc.protos.SkillInfo;
import com.branelia.fruit.uc.protos.SkillInfos;
import com.branelia.fruit.uc.protos.TroopInfo;
import com.branelia.fruit.uc.protos.UserGuildInfo;
import com.branelia.fruit.uc.protos.WishInfo;
import com.branelia.fruit.uc.protos.WishInfos;

/**
 * The stand-in's one world per run: the game data read from the client's own data files, the
 * players, the sessions, and the gardens, farms, manors and fiefs on the map. A map area (one fief
 * block of tiles) is filled the first time a request names a tile in it.
 */
class World {

	static class Session {
		final long id;
		final int userId;
		final SecretKeySpec key;
		int synced = -1;

		Session(long id, int userId, SecretKeySpec key) {
			this.id = id;
			this.userId = userId;
			this.key = key;
		}
	}

	/** The changes a reply reports (ResultInfo / ReturnInfo): deltas and the bag records gained. */
	static class Ri {
		int level, exp, money, currency, farmerTotal, farmerLeft, regard, score, exploit;
		final List<BaseBagItemInfo> items = new ArrayList<BaseBagItemInfo>();
		final List<Integer> counts = new ArrayList<Integer>();

		ReturnInfo proto() {
			List<ReturnItemInfo> ls = new ArrayList<ReturnItemInfo>();
			for (int k = 0; k < items.size(); k++) {
				BaseBagItemInfo b = items.get(k);
				ls.add(new ReturnItemInfo().setId(b.getId()).setItemid(b.getItemid()).setAmount(counts.get(k))
						.setFlag(0).setStart(b.getStart()));
			}
			return new ReturnInfo().setLevel(level).setExp(exp).setMoney(money).setCurrency(currency)
					.setFarmerTotal(farmerTotal).setFarmerCur(farmerLeft).setRegard(regard).setScore(score).setCredit(0)
					.setExploit(exploit).setInfosList(ls);
		}
	}

	/**
	 * A battle over a fief (its id is the fief's): who attacks from where, the troops of each side
	 * (the defender's main troop is the fief's own), state 3 (both sides there) until fought (4).
	 */
	static class Battle {
		final long fief, from;
		final int attacker, defender;
		final List<BaseMoveTroopInfo> attack = new ArrayList<BaseMoveTroopInfo>(), defend = new ArrayList<BaseMoveTroopInfo>();
		int state = 3, time = now();
		// The god-soldier draw each side bought (poker_config.csv): its units and the cards turned.
		int attackPokerUnit, defendPokerUnit;
		final List<PokerInfo> attackPokers = new ArrayList<PokerInfo>(), defendPokers = new ArrayList<PokerInfo>();

		Battle(long fief, long from, int attacker, int defender) {
			this.fief = fief;
			this.from = from;
			this.attacker = attacker;
			this.defender = defender;
		}

		boolean in(int userId) {
			for (BaseMoveTroopInfo t : attack)
				if (t.getUserid() == userId)
					return true;
			for (BaseMoveTroopInfo t : defend)
				if (t.getUserid() == userId)
					return true;
			return false;
		}
	}

	static final int TILE = 2000, BLOCK = 5;

	static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	static long tile(int x, int y) {
		return ((long) x << 32) | (y & 0xffffffffL);
	}

	static int tx(long tile) {
		return (int) (tile >> 32);
	}

	static int ty(long tile) {
		return (int) tile;
	}

	/** The fief (a block of BLOCK x BLOCK tiles) holding the tile. */
	static long fiefOf(long tile) {
		return tile(tx(tile) / BLOCK, ty(tile) / BLOCK);
	}

	final File data;
	// Game data: item id -> {money, sell, funds, type, period}; seed id -> {fruit id, period, yield, exp, quality, suit type};
	// level -> the exp that finishes it; garden kinds.
	final Map<Integer, int[]> items = new HashMap<Integer, int[]>();
	final Map<Integer, int[]> seeds = new LinkedHashMap<Integer, int[]>();
	final Map<Integer, Integer> levels = new HashMap<Integer, Integer>();
	final List<Integer> siteProps = new ArrayList<Integer>();
	// Garden kind -> how many players may farm it; the items that lie on the map (prop_site rows of items).
	final Map<Integer, Integer> capacity = new HashMap<Integer, Integer>();
	final List<Integer> mapItems = new ArrayList<Integer>();
	// Seed id -> its growth stages {state, percent, sub skill, count, money, exp, main skill, count, money, exp}.
	final Map<Integer, List<int[]>> stages = new HashMap<Integer, List<int[]>>();
	// Pet item id -> its first level (prop_pet.csv).
	final Map<Integer, Integer> pets = new HashMap<Integer, Integer>();
	// Item id -> the items {id, count...} it gives when used (event_seed.csv rewards).
	final Map<Integer, int[]> rewards = new HashMap<Integer, int[]>();
	// Quest id -> {min level, course, auto complete, priority}, and each quest's conditions {type, target}
	// with the requests that count toward each (CMD numbers, or cmd:skill, the skill the request names,
	// or SNS paths, quest_condition.csv).
	final Map<Integer, int[]> questProps = new LinkedHashMap<Integer, int[]>();
	final Map<Integer, List<int[]>> questConditions = new HashMap<Integer, List<int[]>>();
	final Map<Integer, List<List<String>>> questRequests = new HashMap<Integer, List<List<String>>>();
	// Quest id -> its rewards {effect, item or building, value} (quest_effect.csv).
	final Map<Integer, List<int[]>> questEffects = new HashMap<Integer, List<int[]>>();
	// Skill scheme (skill id << 8 | scheme) -> {type, value, money, item}: type 1 presents the item value.
	final Map<Integer, int[]> presents = new HashMap<Integer, int[]>();
	// The money each meet earns when its rewards are claimed (dict 1413,1).
	int meetMoney;
	// Manor areas {number, left x, top y, right x, bottom y}.
	final List<int[]> areas = new ArrayList<int[]>();
	// Building id -> {money, funds, sale price, type, level, environment, dirt (1: it gets dirty)}.
	final Map<Integer, int[]> buildingProps = new HashMap<Integer, int[]>();
	// Building item id -> its manor effects {effect id, value}.
	final Map<Integer, List<int[]>> effects = new HashMap<Integer, List<int[]>>();
	// Site item id << 8 | seed suit type -> the site's percent on its harvest (site_effect.csv).
	final Map<Integer, Integer> siteEffects = new HashMap<Integer, Integer>();

	final Map<String, Player> byUc = new HashMap<String, Player>();
	final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	final Map<Long, Session> sessions = new HashMap<Long, Session>();
	final Map<Long, BaseSiteInfo> sites = new LinkedHashMap<Long, BaseSiteInfo>();
	final Map<Long, BaseFarmInfo> farms = new LinkedHashMap<Long, BaseFarmInfo>();
	final Map<Long, BaseFiefInfo> fiefs = new LinkedHashMap<Long, BaseFiefInfo>();
	final Map<Long, Battle> battles = new LinkedHashMap<Long, Battle>();
	final Map<Long, BattleLogInfo> battleLogs = new LinkedHashMap<Long, BattleLogInfo>();
	private long nextId = 1000;
	// Player ids start at 100001: the client refuses ids below 100000 typed into its id fields.
	private int nextUser = 100001;

	World(File data) {
		this.data = data;
		for (String[] r : csv("prop_item.csv", 9))
			items.put(num(r[0]), new int[] { num(r[2]), num(r[3]), num(r[4]), num(r[8]), num(r[7]) });
		for (String[] r : csv("prop_seed.csv", 13))
			seeds.put(num(r[0]), new int[] { num(r[1]), num(r[5]), num(r[7]), num(r[8]), num(r[3]), num(r[12]) });
		for (String[] r : csv("prop_user.csv", 2))
			levels.put(num(r[0]), num(r[1]));
		for (String[] r : csv("prop_site.csv", 5))
			if (items.containsKey(num(r[0])))
				mapItems.add(num(r[0]));
			else {
				siteProps.add(num(r[0]));
				capacity.put(num(r[0]), num(r[4]));
			}
		for (String[] r : csv("prop_seed_action.csv", 12)) {
			if (!stages.containsKey(num(r[0])))
				stages.put(num(r[0]), new ArrayList<int[]>());
			int[] st = new int[10];
			st[0] = num(r[1]);
			for (int k = 1; k < 10; k++)
				st[k] = num(r[k + 2]);
			stages.get(num(r[0])).add(st);
		}
		for (String[] r : csv("prop_pet.csv", 2))
			if (!pets.containsKey(num(r[0])) || pets.get(num(r[0])) > num(r[1]))
				pets.put(num(r[0]), num(r[1]));
		for (String[] r : csv("event_seed.csv", 11))
			rewards.put(num(r[0]), new int[] { num(r[5]), num(r[6]), num(r[7]), num(r[8]), num(r[9]), num(r[10]) });
		if (siteProps.isEmpty())
			siteProps.add(1);
		for (String[] r : csv("prop_quest_v1.csv", 8))
			questProps.put(num(r[0]), new int[] { num(r[5]), num(r[6]), r.length > 11 ? num(r[11]) : 0, num(r[7]) });
		for (String[] r : csv("manor_area_layout.csv", 5))
			areas.add(new int[] { num(r[0]), num(r[1]), num(r[2]), num(r[3]), num(r[4]) });
		for (String[] r : csv("prop_building.csv", 18))
			buildingProps.put(num(r[0]), new int[] { num(r[17]), num(r[16]), num(r[15]), num(r[7]), num(r[6]), num(r[22]), num(r[26]) });
		for (String[] r : csv("building_function_effect.csv", 3)) {
			if (!effects.containsKey(num(r[0])))
				effects.put(num(r[0]), new ArrayList<int[]>());
			effects.get(num(r[0])).add(new int[] { num(r[1]), num(r[2]) });
		}
		for (String[] r : csv("site_effect.csv", 3))
			siteEffects.put(num(r[0]) << 8 | num(r[1]), num(r[2]));
		for (String[] r : csv("skill_desc", 7))
			presents.put(num(r[0]) << 8 | num(r[1]), new int[] { num(r[2]), num(r[3]), num(r[5]), num(r[6]) });
		for (String[] r : csv("quest_condition.csv", 4)) {
			if (!questConditions.containsKey(num(r[0]))) {
				questConditions.put(num(r[0]), new ArrayList<int[]>());
				questRequests.put(num(r[0]), new ArrayList<List<String>>());
			}
			questConditions.get(num(r[0])).add(new int[] { num(r[1]), num(r[2]) });
			List<String> requests = new ArrayList<String>();
			for (String q : r[3].trim().split("\\|"))
				if (!q.isEmpty())
					requests.add(q.startsWith("/") ? q : q.replaceFirst("^\\w+", String.valueOf((short) cmd(q.split(":")[0]))));
			questRequests.get(num(r[0])).add(requests);
		}
		for (String[] r : csv("quest_effect.csv", 4)) {
			if (!questEffects.containsKey(num(r[0])))
				questEffects.put(num(r[0]), new ArrayList<int[]>());
			questEffects.get(num(r[0])).add(new int[] { num(r[1]), num(r[2]), num(r[3]) });
		}
		meetMoney = dict(1413, 1);
		// Customer service, whom the system menu's service entry chats with.
		Player gm = new Player(10000, "gm");
		gm.acc.setNick("客服");
		players.put(gm.id, gm);
	}

	/**
	 * When the player has no quest left, gives the next quest, as the tutorial's quests follow one
	 * another: of those its level opens, the first course, and in it the highest priority; an
	 * auto-complete quest comes complete.
	 */
	void quests(Player p) {
		if (!p.quests.isEmpty())
			return;
		Map.Entry<Integer, int[]> next = null;
		for (Map.Entry<Integer, int[]> q : questProps.entrySet())
			if (q.getValue()[0] <= p.level() && !p.questsGiven.contains(q.getKey()) && (next == null
					|| q.getValue()[1] < next.getValue()[1]
					|| q.getValue()[1] == next.getValue()[1] && q.getValue()[3] > next.getValue()[3]))
				next = q;
		if (next == null)
			return;
		List<QuestConditionInfo> cs = new ArrayList<QuestConditionInfo>();
		if (questConditions.containsKey(next.getKey()))
			for (int[] c : questConditions.get(next.getKey()))
				cs.add(new QuestConditionInfo().setType(c[0]).setTarget(c[1]).setValue(0));
		p.questsGiven.add(next.getKey());
		p.add(p.quests, new BaseQuestInfo().setId(id()).setUserid(p.id).setQuestid(next.getKey()).setStart(now())
				.setState(next.getValue()[2] == 1 ? 1 : 0).setValue(0).setQcisList(cs));
	}

	/**
	 * Counts a request the player made (a CMD number, cmd:skill or an SNS path) toward the conditions
	 * of the quests it holds, by amount; a quest whose every condition is reached becomes complete.
	 */
	void did(Player p, String request, int amount) {
		for (BaseQuestInfo q : p.quests) {
			List<List<String>> requests = questRequests.get(q.getQuestid());
			if (q.getState() != 0 || requests == null)
				continue;
			boolean counted = false, done = true;
			for (int k = 0; k < requests.size(); k++) {
				QuestConditionInfo c = q.getQcisList().get(k);
				if (requests.get(k).contains(request)) {
					c.setValue(Math.min(c.getTarget(), c.getValue() + amount));
					counted = true;
				}
				done &= c.getValue() >= c.getTarget();
			}
			if (!counted)
				continue;
			if (done)
				q.setState(1);
			p.touch(q);
		}
	}

	/** The number of a CMD constant. */
	static int cmd(String name) {
		try {
			return CMD.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("quest_condition.csv: no request " + name);
		}
	}

	/** The value of a dict.csv row (0 when missing). */
	int dict(int main, int sub) {
		for (String[] r : csv("dict.csv", 3))
			if (num(r[0]) == main && num(r[1]) == sub)
				return num(r[2]);
		return 0;
	}

	/** The rows of a data file with a number in the first column and at least cols columns. */
	List<String[]> csv(String name, int cols) {
		List<String[]> rows = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(new File(data, name).toPath(), StandardCharsets.UTF_8)) {
				String[] r = line.split(",", -1);
				if (r.length >= cols && r[0].trim().matches("-?\\d+"))
					rows.add(r);
			}
		} catch (Exception e) {
		}
		return rows;
	}

	static int num(String s) {
		try {
			return (int) Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	synchronized long id() {
		return ++nextId;
	}

	Player player(String ucId) {
		Player p = byUc.get(ucId);
		if (p == null) {
			p = new Player(nextUser++, ucId);
			int k = 0;
			for (int seed : seeds.keySet())
				if (items.containsKey(seed) && k++ < 3)
					give(p, seed, 5, null);
			if (k == 0)
				give(p, 1, 5, null);
			quests(p);
			byUc.put(ucId, p);
			players.put(p.id, p);
		}
		return p;
	}

	/** Puts amount of the item into the store (onto a record of the same item when there is one). */
	BaseBagItemInfo give(Player p, int itemId, int amount, Ri r) {
		BaseBagItemInfo b = null;
		for (BaseBagItemInfo x : p.bag)
			if (x.getItemid() == itemId)
				b = x;
		if (b == null) {
			b = new BaseBagItemInfo().setId(id()).setItemid(itemId).setAmount(amount).setLock(0).setStart(now())
					.setPresentLogid(0L);
			p.add(p.bag, b);
		} else {
			b.setAmount(b.getAmount() + amount);
			p.touch(b);
		}
		if (r != null) {
			r.items.add(b);
			r.counts.add(amount);
		}
		return b;
	}

	/** Takes amount from the store record; the record goes when it is empty. */
	void take(Player p, BaseBagItemInfo b, int amount) {
		b.setAmount(b.getAmount() - amount);
		if (b.getAmount() <= 0)
			p.remove(p.bag, b);
		else
			p.touch(b);
	}

	/** Takes amount from the store record and reports it taken (a negative count). */
	void take(Player p, BaseBagItemInfo b, int amount, Ri r) {
		take(p, b, amount);
		r.items.add(b);
		r.counts.add(-amount);
	}

	/** The player's store record of the item, null when there is none. */
	BaseBagItemInfo has(Player p, int itemId) {
		for (BaseBagItemInfo b : p.bag)
			if (b.getItemid() == itemId && b.getAmount() > 0)
				return b;
		return null;
	}

	/** Pays or charges the player; a charge the player can't pay is refused (236 money, 261 元宝). */
	void money(Player p, int money, int currency, Ri r) {
		if (money < 0 && p.money() + money < 0 || currency < 0 && p.role.getCurrency() + currency < 0)
			throw new ServerStandIn.Fail(money < 0 && p.money() + money < 0 ? 236 : 261);
		p.role.setMoney(p.role.getMoney() + money).setCurrency(p.role.getCurrency() + currency);
		p.touch(p.role);
		if (r != null) {
			r.money += money;
			r.currency += currency;
		}
	}

	/**
	 * Exp counts within the level, whose expTotal finishes it: the player rises, the rest carried.
	 * The reply has the levels risen and the change of that exp (as Account.updateData applies it).
	 */
	void exp(Player p, int exp, Ri r) {
		int was = p.role.getExp();
		p.role.setExp(was + exp);
		int lv = p.level();
		while (levels.containsKey(lv + 1) && p.role.getExp() >= levels.get(lv))
			p.role.setExp(p.role.getExp() - levels.get(lv++));
		if (r != null) {
			r.exp += p.role.getExp() - was;
			r.level += lv - p.level();
		}
		p.role.setLevel(lv);
		p.touch(p.role);
		quests(p);
	}

	/** The building of the same type one level up, 0 when there is none. */
	int nextLevel(int building) {
		int[] b = buildingProps.get(building);
		for (Map.Entry<Integer, int[]> e : buildingProps.entrySet())
			if (b != null && e.getValue()[3] == b[3] && e.getValue()[4] == b[4] + 1)
				return e.getKey();
		return 0;
	}

	/** The item's listed price {money, funds}. */
	int[] price(int itemId) {
		int[] it = items.get(itemId);
		if (it == null && buildingProps.containsKey(itemId))
			return new int[] { buildingProps.get(itemId)[0], buildingProps.get(itemId)[1] };
		return it == null ? new int[2] : new int[] { it[0], it[2] };
	}

	/**
	 * Fills the map area of the tile the first time it is seen: four gardens side by side in a row
	 * (a level-1 player, who reaches its own tile and the eight around it, reaches three of them from
	 * beside the middle of the row), and in the first area also two neighbours, each with a ripe
	 * farm, the first with a manor and the area's fief.
	 */
	void near(long tile) {
		if (tile == 0)
			return;
		long fief = fiefOf(tile);
		if (fiefs.containsKey(fief))
			return;
		int x0 = tx(fief) * BLOCK, y0 = ty(fief) * BLOCK;
		List<BaseSiteInfo> made = new ArrayList<BaseSiteInfo>();
		// A site's start is the time it leaves the map (the client's deadline): a day from now.
		for (int k = 0; k < 4; k++) {
			BaseSiteInfo s = new BaseSiteInfo().setId(id()).setPos(tile(x0 + 1 + k, y0 + 3))
					.setPropid(siteProps.get(k % siteProps.size())).setStart(now() + 86400).setState(0).setExplorer(0);
			sites.put(s.getId(), s);
			made.add(s);
		}
		// The items of the map lie below the gardens, one of each kind.
		for (int k = 0; k < mapItems.size(); k++) {
			BaseSiteInfo s = new BaseSiteInfo().setId(id()).setPos(tile(x0 + 2 + k % 2, y0 + 2 - k / 2 % 3))
					.setPropid(mapItems.get(k)).setStart(now() + 86400).setState(1).setExplorer(0);
			sites.put(s.getId(), s);
		}
		BaseFiefInfo f = new BaseFiefInfo().setId(fief).setUserid(0).setManorCount(0).setTax(0).setPop(100)
				.setNextDraftTime(0).setLastDraftReward(0).setDraftRewardTime(0).setBattleState(0).setBattleTime(0)
				.setTroopInfo(new TroopInfo()).setNextTaxTime(0).setLastTax(0).setNextExtraBattleTime(0);
		fiefs.put(fief, f);
		if (players.size() > 2 && fiefs.size() > 1)
			return;
		for (int k = 0; k < 2; k++) {
			Player n = player("npc" + nextUser);
			n.acc.setNick(k == 0 ? "邻居" + n.id : "黑胡子");
			n.role.setLevel(20).setPos(tile(x0 + k * 2, y0));
			int seed = seeds.isEmpty() ? 1 : seeds.keySet().iterator().next();
			int[] sp = seeds.containsKey(seed) ? seeds.get(seed) : new int[] { 1, 60, 10, 1 };
			plant(n, made.get(k), seed, sp, now() - sp[1]);
			// The second, 黑胡子 (whose farm the quests' guides visit), also has a growing crop with a bug
			// (flag bit 2) for a friend to take off (19001), and his 看门狗 (7022, as the guides draw it)
			// at work, asleep (no dog food).
			if (k == 1) {
				BaseFarmInfo g = plant(n, made.get(2), seed, sp, now());
				g.setFlag(g.getFlag() | 1L << 2);
				n.role.setGuardLevel(pets.getOrDefault(7022, 0)).getFarmShowInfo().setGuard(7022);
			}
			if (k == 0) {
				// The neighbour's manor stands on the tile beside the asked one (on the map around it), castle inside.
				n.manor = new BaseManorInfo().setId(id()).setUserid(n.id)
						.setPos(tile(tx(tile), ty(tile) == y0 ? y0 + 1 : ty(tile) - 1)).setName(n.acc.getNick())
						.setItemid(5981).setArea(15L).setCurPop(10).setTotPop(10).setCurClean(10).setTotClean(10).setShow(1)
						.setUpdate(0).setFlag(0L).setAccidentParam(0).setLastDraftRewardAcceptTime(0).setNextRiseTime(0)
						.setTroopInfo(new TroopInfo());
				n.add(n.buildings, new BaseBuildingInfo().setId(id()).setItemid(5981).setBag(false)
						.setPos(new com.branelia.fruit.uc.protos.Point().setX(0).setY(0)).setDirection(0).setFlag(0)
						.setPresentLogid(0L));
				f.setUserid(n.id).setManorCount(1);
				n.fiefs.add(fief);
			}
		}
	}

	/** A farm of the seed on the site, sown at start; it takes one of the player's free farmers. */
	BaseFarmInfo plant(Player p, BaseSiteInfo site, int seed, int[] sp, int start) {
		BaseFarmInfo f = new BaseFarmInfo().setId(id()).setUserid(p.id).setSiteid(site.getId()).setPos(site.getPos())
				.setStart(start).setState(0).setFlag(0L).setDuration(sp[1]).setAdvance(0).setYield(sp[2])
				.setRemain(sp[2]).setSeedid(seed).setFruitid(sp[0]).setActionMoney(0).setActionExp(0);
		farms.put(f.getId(), f);
		stage(f);
		p.touch(f, 1);
		farmers(p, -1, null);
		return f;
	}

	/** Frees (or takes, n < 0) n of the player's farmers. */
	void farmers(Player p, int n, Ri r) {
		p.role.setCurFarmer(p.role.getCurFarmer() + n);
		p.touch(p.role);
		if (r != null)
			r.farmerLeft += n;
	}

	/**
	 * Why the player may not plant on the site, 0 when it may: 7 when the garden is full or already
	 * farmed by the player, 236 when no farmer is free.
	 */
	int refusePlant(Player p, BaseSiteInfo site) {
		if (site == null || site.getState() != 0 || usersOn(site.getId()) >= capacity.getOrDefault(site.getPropid(), 1))
			return 7;
		for (BaseFarmInfo f : farmsOf(p.id))
			if (f.getSiteid().equals(site.getId()))
				return 7;
		return p.role.getCurFarmer() < 1 ? 236 : 0;
	}

	/** The farm's growth stage now (prop_seed_action), {state, percent, ...}; null once grown. */
	int[] stageNow(BaseFarmInfo f) {
		int work = now() - f.getStart() + f.getAdvance();
		for (int[] st : stages.getOrDefault(f.getSeedid(), List.of()))
			if ((long) work * 100 < (long) st[1] * f.getDuration())
				return st;
		return null;
	}

	/**
	 * Moves the farm's state on to the stage it has grown into; a new stage asks for its care
	 * steps (flag bit 3 its sub skill, bit 4 its main skill).
	 */
	void stage(BaseFarmInfo f) {
		int[] st = stageNow(f);
		if (st == null || st[0] == f.getState())
			return;
		long flag = f.getFlag() & ~(1L << 3 | 1L << 4);
		f.setState(st[0]).setFlag(flag | (st[3] > 0 ? 1L << 3 : 0) | (st[7] > 0 ? 1L << 4 : 0));
		if (players.containsKey(f.getUserid()))
			players.get(f.getUserid()).touch(f);
	}

	/**
	 * The robot plants the player's seeds (the best first with the high quality option) on the free
	 * gardens around the player, while farmers and seeds last, and logs what it did.
	 */
	void robotPlant(Player p) {
		Map<Integer, Integer> sown = new TreeMap<Integer, Integer>();
		int gardens = 0, event = 0;
		for (BaseSiteInfo s : new ArrayList<BaseSiteInfo>(sites.values())) {
			if (Math.abs(tx(s.getPos()) - tx(p.pos())) > 5 || Math.abs(ty(s.getPos()) - ty(p.pos())) > 5)
				continue;
			int refused = refusePlant(p, s);
			if (refused == 7)
				continue;
			if (refused != 0) {
				event = 6;
				break;
			}
			BaseBagItemInfo seed = null;
			for (BaseBagItemInfo b : p.bag)
				if (seeds.containsKey(b.getItemid()) && b.getAmount() > 0 && (seed == null
						|| p.robotHigh && seeds.get(b.getItemid())[4] > seeds.get(seed.getItemid())[4]))
					seed = b;
			if (seed == null) {
				event = 9;
				break;
			}
			take(p, seed, 1);
			plant(p, s, seed.getItemid(), seeds.get(seed.getItemid()), now());
			sown.merge(seed.getItemid(), 1, Integer::sum);
			gardens++;
		}
		List<RobotReturnItemInfo> ls = new ArrayList<RobotReturnItemInfo>();
		for (Map.Entry<Integer, Integer> e : sown.entrySet())
			ls.add(new RobotReturnItemInfo().setItemid(e.getKey()).setCount(e.getValue()));
		if (gardens > 0)
			p.robotLogs.add(new RobotLogInfo().setId(id()).setTime(now()).setEvent(1)
					.setRi(new RobotReturnInfo().setInfosList(ls)).setParamsList(List.of(gardens, 0)));
		if (event != 0)
			p.robotLogs.add(new RobotLogInfo().setId(id()).setTime(now()).setEvent(event)
					.setRi(new RobotReturnInfo()).setParamsList(new ArrayList<Integer>()));
	}

	List<BaseFarmInfo> farmsOf(int userId) {
		List<BaseFarmInfo> ls = new ArrayList<BaseFarmInfo>();
		for (BaseFarmInfo f : farms.values())
			if (f.getUserid() == userId)
				ls.add(f);
		return ls;
	}

	int usersOn(long siteId) {
		int n = 0;
		for (BaseFarmInfo f : farms.values())
			if (f.getSiteid() == siteId)
				n++;
		return n;
	}

	SiteInfo siteInfo(BaseSiteInfo s) {
		return new SiteInfo().setBi(s).setCi(new ClientSiteInfo().setUserNum(usersOn(s.getId())));
	}

	List<BaseSiteInfo> sitesIn(int left, int right, int bottom, int top) {
		List<BaseSiteInfo> ls = new ArrayList<BaseSiteInfo>();
		for (BaseSiteInfo s : sites.values()) {
			int lon = tx(s.getPos()) * TILE + TILE / 2 - 180000000, lat = ty(s.getPos()) * TILE + TILE / 2 - 90000000;
			if (lon >= left && lon <= right && lat >= bottom && lat <= top)
				ls.add(s);
		}
		return ls;
	}

	List<Player> nearby(Player p) {
		List<Player> ls = new ArrayList<Player>();
		for (Player o : players.values())
			if (o != p && Math.abs(tx(o.pos()) - tx(p.pos())) <= 50 && Math.abs(ty(o.pos()) - ty(p.pos())) <= 50)
				ls.add(o);
		return ls;
	}

	/** The player brushes past everyone nearby not met before: a meet record for each. */
	void meet(Player p) {
		for (Player o : nearby(p)) {
			boolean met = false;
			for (BaseMeetInfo m : p.meets)
				met |= m.getPassive() == o.id;
			if (!met)
				p.add(p.meets, new BaseMeetInfo().setId(id()).setTime(now()).setActive(p.id).setPassive(o.id)
						.setPassiveSex(o.acc.getSex()).setActivePos(p.pos()).setPassivePos(o.pos())
						.setPassiveMeetType(o.role.getMeetType()).setCount(1));
		}
	}

	BriefUserInfo brief(Player p) {
		return new BriefUserInfo().setId(p.id).setImage(p.acc.getImage()).setNick(p.acc.getNick())
				.setSex(p.acc.getSex()).setBirthday(p.acc.getBirthday()).setProvince(p.acc.getProvince())
				.setCity(p.acc.getCity()).setLevel(p.level()).setPos(p.pos()).setGuildid(p.guildId);
	}

	OtherUserInfo other(Player p) {
		return new OtherUserInfo().setId(p.id).setImage(p.acc.getImage()).setSex(p.acc.getSex())
				.setBirthday(p.acc.getBirthday()).setProvince(p.acc.getProvince()).setCity(p.acc.getCity())
				.setHomeProvince(p.acc.getHomeProvince()).setHomeCity(p.acc.getHomeCity()).setNick(p.acc.getNick())
				.setMarital(p.acc.getMarital()).setStyle(p.acc.getStyle()).setBlood(p.acc.getBlood())
				.setDesc(p.acc.getDesc()).setFarmShowInfo(p.role.getFarmShowInfo()).setExpCur(p.role.getExp())
				.setLevel(p.level()).setRank(0).setMoney(p.money()).setCredit(p.role.getCredit())
				.setFarmerTotal(p.role.getTotFarmer()).setPos(p.pos()).setRegard(p.role.getRegard())
				.setScore(p.role.getScore()).setState(p.role.getState()).setGuardLevel(p.role.getGuardLevel())
				.setGuardState(p.role.getGuardState()).setGuildid(p.guildId).setLastLoginTime(now());
	}

	AccountInfo account(Player p) {
		return new AccountInfo().setId(p.id).setPart3(p.acc);
	}

	/**
	 * The player's data for userDataSyn2: everything (op 0) when since < 0, otherwise the records
	 * changed after version since, with their ops; plus the gardens the player farms.
	 */
	MsgRspUserDataSyn2 sync(Player p, int since) {
		boolean full = since < 0;
		RichUserInfo u = new RichUserInfo().setUserid(p.id).setCtrl(ctrl(0, p.ver));
		if (p.op(p.acc, since) >= 0)
			u.setAccountInfo(new ExAccountInfo().setCtrl(ctrl(full ? 0 : 3, p.ver)).setInfo(account(p)));
		if (full || p.op(p.role, since) >= 0 || p.op(p.acc, since) >= 0)
			u.setRoleInfo(new ExRoleInfo().setCtrl(ctrl(full ? 0 : 3, p.ver))
					.setInfo(new RoleInfo().setId(p.id).setPart3(p.role)));
		List<Object> farmsNow = new ArrayList<Object>(farmsOf(p.id));
		List<ExBagItemInfo> bag = section(p, p.bag, BaseBagItemInfo.class, since,
				(c, b) -> new ExBagItemInfo().setCtrl(c).setInfo(new BagItemInfo().setBi((BaseBagItemInfo) b)));
		List<ExFarmInfo> fs = section(p, farmsNow, BaseFarmInfo.class, since,
				(c, f) -> new ExFarmInfo().setCtrl(c).setInfo(new FarmInfo().setBi((BaseFarmInfo) f)));
		List<ExQuestInfo> qs = section(p, p.quests, BaseQuestInfo.class, since,
				(c, q) -> new ExQuestInfo().setCtrl(c).setInfo(new QuestInfo().setBi((BaseQuestInfo) q)));
		List<ExMedalInfo> ms = section(p, p.medals, BaseMedalInfo.class, since,
				(c, m) -> new ExMedalInfo().setCtrl(c).setInfo(new MedalInfo().setBi((BaseMedalInfo) m)));
		List<ExWishInfo> ws = section(p, p.wishes, BaseWishInfo.class, since,
				(c, w) -> new ExWishInfo().setCtrl(c).setInfo(new WishInfo().setBi((BaseWishInfo) w)));
		List<ExBuildingInfo> bs = section(p, p.buildings, BaseBuildingInfo.class, since,
				(c, b) -> new ExBuildingInfo().setCtrl(c).setInfo(new BuildingInfo().setBi((BaseBuildingInfo) b)));
		List<ExMeetInfo> mts = section(p, p.meets, BaseMeetInfo.class, since,
				(c, m) -> new ExMeetInfo().setCtrl(c).setInfo(new MeetInfo().setBi((BaseMeetInfo) m)));
		List<ExHeroInfo> hs = section(p, p.heroes, BaseHeroInfo.class, since,
				(c, h) -> new ExHeroInfo().setCtrl(c).setInfo(new HeroInfo().setBi((BaseHeroInfo) h)));
		List<ExFriendInfo> fr = section(p, p.friends, Integer.class, since, (c, id) -> new ExFriendInfo().setCtrl(c)
				.setInfo(new FriendInfo().setBi(new BaseFriendInfo().setUserid((Integer) id))));
		List<ExBlacklistInfo> bl = section(p, p.blacklist, BaseBlacklistInfo.class, since, (c, b) -> new ExBlacklistInfo()
				.setCtrl(c).setInfo(new BlacklistInfo().setBi((BaseBlacklistInfo) b)));
		List<ExSkillInfo> sk = new ArrayList<ExSkillInfo>();
		for (int id : p.skills)
			sk.add(new ExSkillInfo().setCtrl(ctrl(full ? 0 : 3, p.ver))
					.setInfo(new SkillInfo().setBi(new BaseSkillInfo().setId((long) id).setSkillid(id))));
		List<ExLordFiefInfo> lf = new ArrayList<ExLordFiefInfo>();
		for (long id : p.fiefs)
			lf.add(new ExLordFiefInfo().setCtrl(ctrl(full ? 0 : 3, p.ver))
					.setInfo(new LordFiefInfo().setBi(new BaseLordFiefInfo().setFiefid(id))));
		if (full || !bag.isEmpty())
			u.setBagItemInfos(new BagItemInfos().setCtrl(ctrl(0, p.ver)).setInfosList(bag));
		if (full || !fs.isEmpty())
			u.setFarmInfos(new FarmInfos().setCtrl(ctrl(0, p.ver)).setInfosList(fs));
		if (full || !qs.isEmpty())
			u.setQuestInfos(new QuestInfos().setCtrl(ctrl(0, p.ver)).setInfosList(qs));
		if (full || !ms.isEmpty())
			u.setMedalInfos(new MedalInfos().setCtrl(ctrl(0, p.ver)).setInfosList(ms));
		if (full || !ws.isEmpty())
			u.setWishInfos(new WishInfos().setCtrl(ctrl(0, p.ver)).setInfosList(ws));
		if (full || !bs.isEmpty())
			u.setBuildingInfos(new BuildingInfos().setCtrl(ctrl(0, p.ver)).setInfosList(bs));
		if (full || !mts.isEmpty())
			u.setMeetInfos(new MeetInfos().setCtrl(ctrl(0, p.ver)).setInfosList(mts));
		if (full || !hs.isEmpty())
			u.setHeroInfos(new HeroInfos().setCtrl(ctrl(0, p.ver)).setInfosList(hs));
		if (full || !bl.isEmpty())
			u.setBlacklistInfos(new BlacklistInfos().setCtrl(ctrl(0, p.ver)).setInfosList(bl));
		if (full || !fr.isEmpty())
			u.setFriendInfos(new FriendInfos().setCtrl(ctrl(0, p.ver)).setInfosList(fr));
		if (full || p.op(p.skills, since) >= 0)
			u.setSkillInfos(new SkillInfos().setCtrl(ctrl(0, p.ver)).setInfosList(sk));
		if (p.manor != null && (full || p.op(p.manor, since) >= 0))
			u.setManorInfos(new ManorInfos().setCtrl(ctrl(0, p.ver)).setInfosList(List.of(
					new ExManorInfo().setCtrl(ctrl(full ? 0 : 3, p.ver)).setInfo(manorInfo(p)))));
		if (p.lord != null && (full || p.op(p.lord, since) >= 0 || p.op(p.manor, since) >= 0))
			u.setLordInfo(new ExLordInfo().setCtrl(ctrl(full ? 0 : 3, p.ver)).setInfo(new LordInfo().setBi(p.lord)));
		if (full || p.op(p.fiefs, since) >= 0)
			u.setLordFiefInfos(new LordFiefInfos().setCtrl(ctrl(0, p.ver)).setInfosList(lf));
		if (full || p.op("robot", since) >= 0)
			u.setRobotInfo(new ExRobotInfo().setCtrl(ctrl(full ? 0 : 3, p.ver)).setInfo(Game.robot(p, p.robotRunning)));
		if (full || p.op("guild", since) >= 0)
			u.setGuildInfo(new ExUserGuildInfo().setCtrl(ctrl(full ? 0 : 3, p.ver))
					.setInfo(new UserGuildInfo().setBi(new BaseUserGuildInfo().setGuildid(p.guildId))));
		if (full || p.op("battles", since) >= 0) {
			// The battles the player is in; in a diff, those fought are sent as removed.
			List<ExBattleIdInfo> bi = new ArrayList<ExBattleIdInfo>();
			for (Battle b : battles.values())
				if (b.in(p.id) && (b.state != 4 || !full))
					bi.add(new ExBattleIdInfo().setCtrl(ctrl(b.state == 4 ? 2 : full ? 0 : 1, p.ver))
							.setInfo(new BattleIdInfo().setBi(new BaseBattleIdInfo().setBattleid(b.fief).setFlag(0))));
			u.setBattleidInfos(new BattleIdInfos().setCtrl(ctrl(0, p.ver)).setInfosList(bi).setTotalCount(bi.size()));
		}
		List<ExSiteInfo> ss = new ArrayList<ExSiteInfo>();
		for (Object f : farmsNow) {
			BaseSiteInfo s = sites.get(((BaseFarmInfo) f).getSiteid());
			if (s != null)
				ss.add(new ExSiteInfo().setCtrl(ctrl(0, p.ver)).setInfo(siteInfo(s)));
		}
		return new MsgRspUserDataSyn2().setUserInfo(u).setSiteInfosList(ss);
	}

	/**
	 * The manor as the client reads it: its record with the arms its buildings train (manor_draft),
	 * and the counts and effects of the buildings placed in it.
	 */
	ManorInfo manorInfo(Player p) {
		if (p.manor == null)
			return new ManorInfo();
		// An hour after the manor was last cleaned (its update time), each placed building that gets
		// dirty has taken its dirt (effect 10) off the manor's cleanliness.
		if (now() - p.manor.getUpdate() >= 3600) {
			int dirt = 0;
			for (BaseBuildingInfo b : p.buildings)
				if (!Boolean.TRUE.equals(b.getBag()) && buildingProps.containsKey(b.getItemid())
						&& buildingProps.get(b.getItemid())[6] == 1)
					dirt += effect(b.getItemid(), 10);
			if (p.manor.getCurClean() > p.manor.getTotClean() - dirt) {
				p.manor.setCurClean(Math.max(0, p.manor.getTotClean() - dirt)).setUpdate(now());
				p.touch(p.manor);
			}
		}
		Map<Integer, Integer> counts = new TreeMap<Integer, Integer>(), sums = new TreeMap<Integer, Integer>();
		for (BaseBuildingInfo b : p.buildings)
			if (!Boolean.TRUE.equals(b.getBag()))
				counts.merge(b.getItemid(), 1, Integer::sum);
		List<BriefBuildingInfo> infos = new ArrayList<BriefBuildingInfo>();
		for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
			infos.add(new BriefBuildingInfo().setId(e.getKey()).setCount(e.getValue()));
			for (int[] ef : effects.getOrDefault(e.getKey(), List.of()))
				sums.merge(ef[0], ef[1] * e.getValue(), Integer::sum);
			// Effect 103: the manor's environment, the sum of its buildings' environment values.
			if (buildingProps.containsKey(e.getKey()))
				sums.merge(103, buildingProps.get(e.getKey())[5] * e.getValue(), Integer::sum);
		}
		List<Integer> arms = new ArrayList<Integer>();
		for (String[] r : csv("manor_draft.csv", 5))
			if (counts.containsKey(num(r[0])) && !arms.contains(num(r[1])))
				arms.add(num(r[1]));
		p.manor.setArmidsList(arms);
		List<ManorEffect> efs = new ArrayList<ManorEffect>();
		for (Map.Entry<Integer, Integer> e : sums.entrySet())
			efs.add(new ManorEffect().setId(e.getKey()).setValue(e.getValue()));
		// Every area's building versions are the player's version: any change makes the client fetch again.
		List<BuildingUpdateInfo> vers = new ArrayList<BuildingUpdateInfo>();
		for (int[] a : areas)
			vers.add(new BuildingUpdateInfo().setArea(a[0]).setStaticVer(p.ver).setDynamicVer(p.ver));
		return new ManorInfo().setBi(p.manor).setCi(new ClientManorInfo().setEffectsList(efs).setInfosList(infos))
				.setInfo(new BuildingUpdateInfos().setInfosList(vers));
	}

	/** The manor's value of the effect: the sum over the player's placed buildings. */
	int effect(Player p, int id) {
		int sum = 0;
		for (BaseBuildingInfo b : p.buildings)
			if (!Boolean.TRUE.equals(b.getBag()))
				sum += effect(b.getItemid(), id);
		return sum;
	}

	/** The building's value of the manor effect (0 without one). */
	int effect(int building, int id) {
		for (int[] ef : effects.getOrDefault(building, List.of()))
			if (ef[0] == id)
				return ef[1];
		return 0;
	}

	static DataCtrl ctrl(int op, int ver) {
		return new DataCtrl().setOp(op).setVer(ver);
	}

	/** The live records of the list and the removed ones of the type, as their sync records. */
	private <T> List<T> section(Player p, List<?> live, Class<?> type, int since,
			BiFunction<DataCtrl, Object, T> wrap) {
		List<T> ls = new ArrayList<T>();
		for (Object rec : live) {
			int op = p.op(rec, since);
			if (op >= 0)
				ls.add(wrap.apply(ctrl(op, p.ver), rec));
		}
		if (since >= 0)
			for (Object rec : p.removed)
				if (type.isInstance(rec) && p.op(rec, since) == 2)
					ls.add(wrap.apply(ctrl(2, p.ver), rec));
		return ls;
	}
}
