package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import javax.crypto.spec.SecretKeySpec;

import com.branelia.fruit.uc.message.CMD;
import com.branelia.fruit.uc.network.SocketShortConnector.Frame;
import com.branelia.fruit.uc.protos.*;
import com.dyuproject.protostuff.ByteString;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;

import server.ServerStandIn.Fail;
import server.World.Ri;

/**
 * The game server's commands: a table from request cmd to the handler that reads the request
 * (the protos message its Req writes, or its raw layout), applies it to the world and writes the
 * reply its Resp reads. A command without a handler gets an empty success, which every protobuf
 * reply and EmptyResp read as a message with nothing set.
 */
class Game {

	interface H {
		byte[] handle(Call c) throws Exception;
	}

	static class Call {
		final Frame f;
		final byte[] body;
		final World.Session session;
		Player p;
		// What the request counts toward the player's quests (quest_condition.csv): 1, or what it buys.
		int amount = 1;
		// The skill a farm skill cast or a poke (a gift too) names, or the op of help in another's
		// manor, 0 for other requests.
		int skill;
		// Set by the six CMD.rsa requests: the reply goes under this key (ENCODE_AESC).
		SecretKeySpec clientKey;

		Call(Frame f, byte[] body, World.Session session) {
			this.f = f;
			this.body = body;
			this.session = session;
		}

		<T extends Message<T>> T pb(T m) throws Exception {
			ProtobufIOUtil.mergeFrom(body, m, m.cachedSchema());
			return m;
		}

		Raw.In in() {
			return new Raw.In(body);
		}

		Player me() throws Fail {
			if (p == null)
				throw new Fail(153);
			return p;
		}

		/** The client key that ends the raw body of an rsa request. */
		void keyAtEnd() {
			clientKey = new SecretKeySpec(body, body.length - 16, 16, "AES");
		}
	}

	private final World w;
	private final Map<Short, H> table = new HashMap<Short, H>();
	private final SecureRandom random = new SecureRandom();
	final Map<Integer, Guild> guilds = new HashMap<Integer, Guild>();
	private int nextGuild = 1, nextMsg = 1;

	Game(World w) {
		this.w = w;
		account();
		social();
		farm();
		wishes();
		manor();
		fiefs();
		heroes();
	}

	byte[] handle(Call c) throws Exception {
		c.p = w.players.get(c.session != null ? c.session.userId : c.f.userId);
		H h = table.get(c.f.cmd);
		byte[] body = h == null ? new byte[0] : h.handle(c);
		// The request counts toward the quests as its CMD, and as cmd:skill, the skill it names.
		if (c.p != null)
			for (String r : new String[] { String.valueOf(c.f.cmd), c.f.cmd + ":" + c.skill })
				w.did(c.p, r, c.amount);
		return body;
	}

	private void on(int cmd, H h) {
		table.put((short) cmd, h);
	}

	static <T extends Message<T>> byte[] out(T m) {
		return ProtobufIOUtil.toByteArray(m, m.cachedSchema(), LinkedBuffer.allocate(512));
	}

	static byte[] result(Ri r) {
		return new Raw.Out().result(r).toByteArray();
	}

	private static byte[] ids(List<Integer> ids) {
		Raw.Out o = new Raw.Out().s(ids.size());
		for (int id : ids)
			o.i(id);
		return o.toByteArray();
	}

	private static byte[] longs(List<Long> ids) {
		Raw.Out o = new Raw.Out().s(ids.size());
		for (long id : ids)
			o.l(id);
		return o.toByteArray();
	}

	private Player other(int id) throws Fail {
		Player o = w.players.get(id);
		if (o == null)
			throw new Fail(1);
		return o;
	}

	// ---- account and session

	private void account() {
		on(CMD.MSG_REQ_SERVER_WHERE, c -> new Raw.Out().str("127.0.0.1", 64).b(ServerStandIn.GAME_PORT >> 8)
				.b(ServerStandIn.GAME_PORT).toByteArray());
		on(CMD.MSG_PING_REQ, c -> new byte[0]);
		on(CMD.MSG_REQ_ACCOUNT_QUERY_PARTNER, c -> {
			MsgAccountQueryByPartnerReq req = c.pb(new MsgAccountQueryByPartnerReq());
			c.clientKey = new SecretKeySpec(req.getKey().toByteArray(), "AES");
			// A signed-in id with no player yet gets user id 0: the client then registers (150).
			Player p = w.byUc.get(req.getId());
			if (p == null)
				return out(new MsgAccountQueryByPartnerRsp().setUserid(0).setPsw(""));
			return out(new MsgAccountQueryByPartnerRsp().setUserid(p.id).setPsw(p.psw));
		});
		on(CMD.MSG_REQ_REGISTER, c -> {
			c.keyAtEnd();
			Raw.In in = c.in();
			String nick = in.str(20);
			int sex = in.b();
			in.i();
			Player p = w.player(in.str(66));
			p.acc.setNick(nick).setSex(sex);
			p.touch(p.acc);
			if (p.psw.isEmpty())
				p.psw = Long.toHexString(random.nextLong());
			return new Raw.Out().i(p.id).str(p.psw, 26).toByteArray();
		});
		on(CMD.MSG_REQ_LOGIN, c -> {
			c.keyAtEnd();
			Raw.In in = c.in();
			Player p = other(in.i());
			if (!p.psw.equals(in.str(26)))
				throw new Fail(149);
			byte[] key = new byte[16];
			random.nextBytes(key);
			World.Session s = new World.Session(random.nextLong() & Long.MAX_VALUE, p.id, new SecretKeySpec(key, "AES"));
			w.sessions.put(s.id, s);
			return out(new MsgLoginRsp().setInfo(w.account(p)).setAesKey(ByteString.copyFrom(key)).setSessionid(s.id));
		});
		on(CMD.MSG_REQ_GAME_ENTER, c -> {
			Player p = c.me();
			// One free junior machine play a day (see MSG_REQ_MACHINE_PLAY): the plays left today, and
			// when the next comes (the next day's start, in seconds).
			int today = World.now() / 86400;
			return out(new MsgGameEnterRsp().setTime(World.now()).setWishCount(3)
					.setMpFreeCount(p.machineDay == today ? 1 - p.machineFree : 1).setMpResetTime((today + 1) * 86400)
					.setCharged(0).setChargeRewardTime(0).setClientRegChannel(0));
		});
		on(CMD.MSG_REQ_USER_DATA_SYN2, c -> {
			Player p = c.me();
			int since = c.in().i() == 0 || c.session == null ? -1 : c.session.synced;
			if (c.session != null)
				c.session.synced = p.ver;
			return out(w.sync(p, since));
		});
		on(CMD.MSG_REQ_HEARTBEAT, c -> {
			Player p = c.me();
			return out(new MsgRspHeartbeat().setUserVer(p.ver).setNotifyVer(p.notifyVer)
					.setMaxIdRealLog(p.logs.isEmpty() ? 0L : p.logs.get(p.logs.size() - 1).getId())
					.setMaxIdMessage(p.inbox.isEmpty() ? 0L : p.inbox.get(p.inbox.size() - 1).getId())
					.setCurrentTime(World.now()));
		});
		on(CMD.MSG_REQ_ACCOUNT_QUERY, c -> {
			c.keyAtEnd();
			return new Raw.Out().i(0).str("", 26).toByteArray();
		});
		on(CMD.MSG_REQ_ACCOUNT_RESTORE, c -> {
			c.keyAtEnd();
			Raw.In in = c.in();
			// 1 a mobile number, 2 an email address
			byte by = in.b();
			String value = in.str(66);
			Player found = null;
			for (Player p : w.players.values())
				if (!value.isEmpty() && value.equals(by == 1 ? p.acc.getMobile() : p.acc.getEmail()))
					found = p;
			return new Raw.Out().i(found == null ? 0 : found.id).b(found == null ? 0 : 1).toByteArray();
		});
		on(CMD.MSG_REQ_ACCOUNT_RESTORE2, c -> {
			c.keyAtEnd();
			Player p = other(c.in().i());
			return new Raw.Out().i(p.id).str(p.psw, 26).toByteArray();
		});
		on(CMD.MSG_REQ_ACCOUNT_BINDING, c -> {
			Raw.In in = c.in();
			Player p = c.me();
			String mobile = in.str(66), email = in.str(66);
			// a request binds one of the two: the other is sent empty; the first binding of each
			// gives its gift box
			if (!mobile.isEmpty()) {
				if (p.acc.getMobile().isEmpty())
					box(p, "手机绑定礼盒");
				p.acc.setMobile(mobile);
			}
			if (!email.isEmpty()) {
				if (p.acc.getEmail().isEmpty())
					box(p, "邮箱绑定礼盒");
				p.acc.setEmail(email);
			}
			p.touch(p.acc);
			return new byte[0];
		});
		on(CMD.MSG_REQ_ACCOUNT_BIND2, c -> {
			Raw.In in = c.in();
			Player p = c.me();
			if (in.b() == 2) {
				if (p.acc.getIdCardNumber().isEmpty())
					box(p, "实名认证礼盒");
				p.acc.setIdCardNumber(in.str(66));
			}
			p.touch(p.acc);
			return new byte[0];
		});
		on(CMD.MSG_REQ_PLAYER_UPDATE, c -> {
			Raw.In in = c.in();
			Player p = c.me();
			int image = in.i(), sex = in.b(), birthday = in.i(), province = in.b(), city = in.b(), homeProvince = in.b(),
					homeCity = in.b();
			String nick = in.str(20);
			// A new nickname costs the rename price in 元宝 (dict 1404,1).
			Ri r = new Ri();
			if (!nick.equals(p.acc.getNick()))
				w.money(p, 0, -w.dict(1404, 1), r);
			p.acc.setImage(image).setSex(sex).setBirthday(birthday).setProvince(province).setCity(city)
					.setHomeProvince(homeProvince).setHomeCity(homeCity).setNick(nick).setMarital((int) in.b())
					.setStyle((int) in.b()).setBlood((int) in.b()).setDesc(in.str(50));
			p.touch(p.acc);
			return result(r);
		});
		on(CMD.MSG_REQ_POS_UPDATE, c -> {
			long pos = c.in().l();
			Player me = c.me();
			// A position in a map area other than the last footprint's leaves a footprint there.
			FootInfo last = null;
			for (FootInfo f : me.foots)
				if (f.getAction() == 1)
					last = f;
			if (pos != 0 && (last == null || World.fiefOf(last.getPos()) != World.fiefOf(pos)))
				me.foots.add(new FootInfo().setId(w.id()).setPos(pos).setTime(World.now()).setAction(1).setTimes(0)
						.setExtend(""));
			me.role.setPos(pos);
			me.touch(me.role);
			w.near(pos);
			w.meet(c.me());
			return new byte[0];
		});
		on(CMD.MSG_REQ_MAP_LOCATE, c -> new Raw.Out().l(c.me().pos()).toByteArray());
		on(CMD.MSG_REQ_TRAINING_COMPLETE, c -> {
			Player p = c.me();
			p.role.setTraining(true);
			p.touch(p.role);
			// The tutorial's reward (QuestFinishAwardTip.guideShow): its 金币, and the exp that
			// finishes level 1, so the player leaves it at level 2 with 0 exp (Step116, EndGuider's
			// upgrade tip).
			Ri r = new Ri();
			w.money(p, 1000, 0, r);
			w.exp(p, w.levels.get(p.level()) - p.role.getExp(), r);
			return result(r);
		});
		on(CMD.MSG_REQ_FARM_SHOW_SET2, c -> {
			Player p = c.me();
			p.role.setFarmShowInfo(c.pb(new MsgFarmShowSetReq()).getInfo());
			// A guard pet set to work starts at its first level; it works while there is dog food.
			Integer pet = w.pets.get(p.role.getFarmShowInfo().getGuard());
			if (pet != null && p.role.getGuardLevel() == 0)
				p.role.setGuardLevel(pet).setGuardState(w.has(p, DOG_FOOD) != null ? 1 : 0);
			p.touch(p.role);
			return new byte[0];
		});
		on(CMD.MSG_REQ_MEET_TYPE_SET, c -> {
			Player p = c.me();
			p.role.setMeetType(c.pb(new MsgReqMeetTypeSet()).getType());
			p.touch(p.role);
			return new byte[0];
		});
		on(CMD.MSG_REQ_MEET_REWAEDS2, c -> {
			Player p = c.me();
			int count = p.meets.size() - p.meetsRewarded;
			Ri r = new Ri();
			w.money(p, count * w.meetMoney, 0, r);
			p.meetsRewarded = p.meets.size();
			return out(new MsgRspMeetRewards().setRi(r.proto()).setCount(count));
		});
		on(CMD.MSG_REQ_QUEST_FINISH2, c -> {
			Player p = c.me();
			BaseQuestInfo q = p.quest(c.pb(new MsgReqQuestFinish()).getQuestid());
			Ri r = new Ri();
			if (q != null) {
				p.remove(p.quests, q);
				reward(p, q.getQuestid(), r);
			}
			w.quests(p);
			return result(r);
		});
		on(CMD.MSG_REQ_LORD_TITLE, c -> {
			Player p = c.me();
			if (p.lord != null) {
				p.lord.setTitle(c.pb(new MsgReqLordTitle()).getTitle());
				p.touch(p.lord);
			}
			return out(new MsgRspLordTitle().setRi(new Ri().proto()));
		});
		on(CMD.MSG_REQ_SELF_CHARGE_INFO_QUERY, c -> out(new MsgRspSelfChargeInfoQuery().setCharged(0).setChargeRewardTime(0)));
		on(CMD.MSG_REQ_CHARGE_REWARD, c -> out(new MsgRspChargeReward().setRi(new Ri().proto())));
		on(CMD.MSG_REQ_CAN_RECHARGE, c -> out(new MsgRspCanRecharge()
				.setCanRecharge(w.players.containsKey(c.pb(new MsgReqCanRecharge()).getTarget()) ? 1 : 0)));
		on(CMD.MSG_REQ_STATIC_USER_DATA_QUERY, c -> {
			Player p = c.me();
			MsgReqPlayerStaticUserDataQuery req = c.pb(new MsgReqPlayerStaticUserDataQuery());
			MsgRspStaticUserDataQuery rsp = new MsgRspStaticUserDataQuery().setTotal(0);
			int count = req.getCount() > 0 ? req.getCount() : 20;
			switch (req.getDataType()) {
			case STATIC_USER_DATA_TYPE_MESSAGE:
				List<MessageInfo> ms = new ArrayList<MessageInfo>(p.inbox.subList(0, Math.min(count, p.inbox.size())));
				p.inbox.removeAll(ms);
				rsp.setMessageInfosList(ms).setTotal(ms.size());
				break;
			case STATIC_USER_DATA_TYPE_LOG:
			case STATIC_USER_DATA_TYPE_REAL_LOG:
			case STATIC_USER_DATA_TYPE_FARM_LOG:
			case STATIC_USER_DATA_TYPE_BUILDING_LOG:
			case STATIC_USER_DATA_TYPE_PRESENT_LOG:
				List<LogInfo> page = logs(p, req.getDataType());
				rsp.setLogInfosList(newest(page, LogInfo::getId, req.getId(), count)).setTotal(page.size());
				break;
			case STATIC_USER_DATA_TYPE_FOOT:
				List<FootInfo> fs = foots(p, req.getId(), count);
				rsp.setFootInfosList(fs).setTotal(p.foots.size());
				break;
			case STATIC_USER_DATA_TYPE_HARVEST:
				rsp.setHarvestInfosList(harvests(p, req.getId(), count)).setTotal(p.stats.size());
				break;
			case STATIC_USER_DATA_TYPE_TRAY:
				List<TrayNotifyInfo> ts = tray(p);
				rsp.setTrayInfosList(ts).setTotal(ts.size());
				break;
			case STATIC_USER_DATA_TYPE_ROBOT_LOG:
				rsp.setRobotLogInfosList(newest(p.robotLogs, RobotLogInfo::getId, req.getId(), count)).setTotal(p.robotLogs.size());
				break;
			case STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG:
			case STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK:
			case STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND:
				List<BriefBattleLogInfo> bs = battleLogs(p, req.getDataType());
				rsp.setBriefBattleLogInfosList(newest(bs, BriefBattleLogInfo::getId, req.getId(), count)).setTotal(bs.size());
				break;
			case STATIC_USER_DATA_TYPE_TROOP_LOG:
				rsp.setTroopLogInfosList(newest(p.troopLogs, TroopLogInfo::getId, req.getId(), count)).setTotal(p.troopLogs.size());
				break;
			default:
			}
			return out(rsp);
		});
	}

	/**
	 * Pays a finished quest's reward as quest_effect.csv lists it (the effects as SkillDesc and
	 * CacheMgr.fillQuestInfo read them): 1 money, 7 items, 30 buildings into the store.
	 */
	private void reward(Player p, int quest, Ri r) {
		for (int[] e : w.questEffects.getOrDefault(quest, List.of()))
			if (e[0] == 1)
				w.money(p, e[2], 0, r);
			else if (e[0] == 7)
				w.give(p, e[1], e[2], r);
			else if (e[0] == 30)
				for (int k = 0; k < e[2]; k++)
					p.add(p.buildings, new BaseBuildingInfo().setId(w.id()).setItemid(e[1]).setBag(true)
							.setPos(new Point().setX(0).setY(0)).setDirection(0).setFlag(0).setPresentLogid(0L));
	}

	/** Puts the gift box of that name (prop_item.csv) into the player's store. */
	private void box(Player p, String name) {
		for (String[] it : w.csv("prop_item.csv", 2))
			if (it[1].equals(name))
				w.give(p, World.num(it[0]), 1, null);
	}

	/** Up to count records (logs, footprints, robot logs), newest first, older than the id before (all when 0). */
	private static <T> List<T> newest(List<T> records, ToLongFunction<T> id, long before, int count) {
		List<T> ls = new ArrayList<T>();
		for (int k = records.size() - 1; k >= 0 && ls.size() < count; k--)
			if (before == 0 || id.applyAsLong(records.get(k)) < before)
				ls.add(records.get(k));
		return ls;
	}

	/**
	 * The player's logs of a log page: the farm log (skills used on the player's farms, type 2), the
	 * manor log (help with the manor, type 15), the gift log (gifts, types 3, 5, 12, 13, 16 and 17),
	 * the personal log (the rest: pokes, friends, guilds, items run out); the real-time log holds all.
	 */
	private static List<LogInfo> logs(Player p, StaticUserDataType page) {
		if (page == StaticUserDataType.STATIC_USER_DATA_TYPE_REAL_LOG)
			return p.logs;
		List<LogInfo> ls = new ArrayList<LogInfo>();
		for (LogInfo l : p.logs) {
			int t = l.getType();
			StaticUserDataType in = t == 2 ? StaticUserDataType.STATIC_USER_DATA_TYPE_FARM_LOG
					: t == 15 ? StaticUserDataType.STATIC_USER_DATA_TYPE_BUILDING_LOG
							: t == 3 || t == 5 || t == 12 || t == 13 || t == 16 || t == 17
									? StaticUserDataType.STATIC_USER_DATA_TYPE_PRESENT_LOG
									: StaticUserDataType.STATIC_USER_DATA_TYPE_LOG;
			if (in == page)
				ls.add(l);
		}
		return ls;
	}

	/**
	 * The player's battles of a battle log page, in the order fought: those the player attacked
	 * (the attack page), those the player was attacked in (the defence page), or both.
	 */
	private List<BriefBattleLogInfo> battleLogs(Player p, StaticUserDataType page) {
		List<BriefBattleLogInfo> ls = new ArrayList<BriefBattleLogInfo>();
		for (BattleLogInfo l : w.battleLogs.values())
			if (l.getAttacker() == p.id && page != StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND
					|| l.getDefender() == p.id && page != StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK)
				ls.add(new BriefBattleLogInfo().setId(l.getId()).setAttacker(l.getAttacker()).setDefender(l.getDefender())
						.setBattleResult(l.getBattleResult()).setTime(l.getTime()));
		return ls;
	}

	/**
	 * Up to count footprints, newest first, older than the footprint id before (all when 0); a
	 * position's footprint counts the player's farms in its map area now.
	 */
	private List<FootInfo> foots(Player p, long before, int count) {
		List<FootInfo> ls = newest(p.foots, FootInfo::getId, before, count);
		for (FootInfo f : ls)
			if (f.getAction() == 1) {
				int farms = 0;
				for (BaseFarmInfo fi : w.farmsOf(p.id))
					if (World.fiefOf(fi.getPos()) == World.fiefOf(f.getPos()))
						farms++;
				f.setTimes(farms);
			}
		return ls;
	}

	/** Up to count harvest records (one a fruit, by fruit id), after the fruit id after (all when 0). */
	private static List<HarvestInfo> harvests(Player p, long after, int count) {
		List<Integer> fruits = new ArrayList<Integer>(p.stats.keySet());
		java.util.Collections.sort(fruits);
		List<HarvestInfo> ls = new ArrayList<HarvestInfo>();
		for (int fruit : fruits)
			if (fruit > after && ls.size() < count)
				ls.add(new HarvestInfo().setId((long) fruit).setItemid(fruit).setReceived(p.stats.get(fruit)[0])
						.setStolen(p.stats.get(fruit)[1]));
		return ls;
	}

	/**
	 * What the tray tells a player away from the game: the messages waiting (flag 5, from customer
	 * service 6), the robot's want of money for seeds (8), the battles marching on or fighting at the
	 * player's fiefs (7).
	 */
	private List<TrayNotifyInfo> tray(Player p) {
		List<TrayNotifyInfo> ls = new ArrayList<TrayNotifyInfo>();
		for (MessageInfo m : p.inbox) {
			Player from = w.players.get(m.getFrom());
			ls.add(new TrayNotifyInfo().setFlag(m.getFrom() == 10000 ? 6 : 5).setUserid(m.getFrom()).setTime(m.getTime())
					.setMessage((from == null ? "" : from.acc.getNick() + "：") + m.getContext()));
		}
		int cheapest = Integer.MAX_VALUE;
		for (int seed : w.seeds.keySet())
			if (w.price(seed)[0] > 0)
				cheapest = Math.min(cheapest, w.price(seed)[0]);
		if (p.robotRunning == 1 && cheapest != Integer.MAX_VALUE && p.money() < cheapest)
			ls.add(new TrayNotifyInfo().setFlag(8).setUserid(p.id).setTime(World.now())
					.setMessage("金币不足" + cheapest + "，买不起种子了"));
		for (World.Battle b : w.battles.values())
			if (b.defender == p.id && b.state != 4)
				ls.add(new TrayNotifyInfo().setFlag(7).setUserid(b.attacker).setTime(b.time)
						.setBattleInfo(new BriefBattleInfo().setId(b.fief).setAttacker(b.attacker).setDefender(b.defender)
								.setAttackFiefid(b.from).setDefendFiefid(b.fief).setState(b.state).setTime(b.time)));
		return ls;
	}

	/** A log for to's log list: type 8 a friend added, 5 a present (stid the item), 16 a present sent
	 * with a skill (stid the skill), 4 a skill used on to (stid the skill), 2 a skill used on to's farm
	 * (stid the skill), 15 help with to's manor (stid 1, params the times), or with a guild a guild event
	 * (with the guild skill 991: scheme 1 invite, 2 leader passed, 3 put out). */
	private LogInfo log(Player to, int type, Player from, int stid, int scheme, int guildId) {
		LogInfo l = new LogInfo().setId(w.id()).setType(type).setTime(World.now()).setPos(from.pos())
				.setActive(from.id).setPassive(to.id).setStid(stid).setScheme(scheme).setContext("").setCount(0)
				.setGuildid(guildId);
		to.logs.add(l);
		return l;
	}

	// ---- other players, friends, chat

	private void social() {
		on(CMD.MSG_REQ_USER_INFO_QUERY2, c -> {
			List<OtherUserInfo> ls = new ArrayList<OtherUserInfo>();
			for (int id : c.pb(new MsgQueryOtherUserInfoReq()).getUseridsList())
				if (w.players.containsKey(id))
					ls.add(w.other(w.players.get(id)));
			return out(new MsgQueryOtherUserInfoRsp().setInfosList(ls));
		});
		on(CMD.MSG_REQ_BRIEF_USER_INFO_QUERY, c -> {
			Raw.In in = c.in();
			List<BriefUserInfo> ls = new ArrayList<BriefUserInfo>();
			for (int n = in.s(); n > 0; n--) {
				Player o = w.players.get(in.i());
				if (o != null)
					ls.add(w.brief(o));
			}
			return out(new MsgRspBriefUserInfo().setInfosList(ls));
		});
		on(CMD.MSG_REQ_USER_SEARCH2, c -> {
			Raw.In in = c.in();
			int start = in.i(), size = in.s();
			int id = 0;
			for (int n = in.s(); n > 0; n--) {
				int field = in.i(), value = in.i();
				if (field == 1) // UserQuery.FIELD_USERID
					id = value;
			}
			List<String> words = new ArrayList<String>();
			for (int n = in.s(); n > 0; n--)
				words.add(in.str(20));
			List<Player> found = new ArrayList<Player>();
			for (Player o : w.players.values()) {
				boolean ok = o != c.p && (id == 0 || o.id == id);
				for (String s : words)
					ok &= o.acc.getNick().contains(s) || String.valueOf(o.id).equals(s);
				if (ok)
					found.add(o);
			}
			return users(found, start, size);
		});
		on(CMD.MSG_REQ_RICH_OTHER_USER_INFO_QUERY, c -> {
			Player o = other(c.pb(new MsgQueryRichOtherUserInfoReq()).getTarget());
			List<FarmInfo> fis = new ArrayList<FarmInfo>();
			List<SiteInfo> sis = new ArrayList<SiteInfo>();
			for (BaseFarmInfo f : w.farmsOf(o.id)) {
				fis.add(new FarmInfo().setBi(f));
				if (w.sites.containsKey(f.getSiteid()))
					sis.add(w.siteInfo(w.sites.get(f.getSiteid())));
			}
			MsgQueryRichOtherUserInfoRsp rsp = new MsgQueryRichOtherUserInfoRsp().setUi(w.other(o)).setFisList(fis)
					.setSisList(sis);
			if (o.manor != null)
				rsp.setMi(new ManorInfo().setBi(o.manor));
			if (!o.wishes.isEmpty())
				rsp.setWi(new WishInfo().setBi(o.wishes.get(o.wishes.size() - 1)));
			return out(rsp);
		});
		on(CMD.MSG_REQ_NEARBY_PLAYER_QUERY, c -> {
			Player p = c.me();
			w.near(c.pb(new MsgReqNearbyPlayerQuery()).getPos());
			List<UserPositionInfo> ls = new ArrayList<UserPositionInfo>();
			for (Player o : w.nearby(p))
				ls.add(new UserPositionInfo().setUserid(o.id));
			return out(new MsgRspNearbyPlayerQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_REGION_USER_QUERY, c -> {
			Raw.In in = c.in();
			int left = in.i(), right = in.i(), bottom = in.i(), top = in.i(), start = in.i(), count = in.s();
			w.near(in.l());
			List<Player> ls = new ArrayList<Player>();
			for (Player o : w.players.values()) {
				int lon = World.tx(o.pos()) * World.TILE + World.TILE / 2 - 180000000;
				int lat = World.ty(o.pos()) * World.TILE + World.TILE / 2 - 90000000;
				if (o.pos() != 0 && lon >= left && lon <= right && lat >= bottom && lat <= top)
					ls.add(o);
			}
			List<Player> page = ls.subList(Math.min(start, ls.size()), Math.min(start + count, ls.size()));
			Raw.Out o = new Raw.Out().i(ls.size()).s(page.size());
			for (Player u : page)
				o.i(u.id).l(u.pos()).i(World.now());
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_RECOMMEND_USER, c -> {
			Player p = c.me();
			List<Integer> ls = new ArrayList<Integer>();
			for (Player o : w.players.values())
				if (o != p && !p.friends.contains(o.id))
					ls.add(o.id);
			return out(new MsgRspRecommendUser().setUseridsList(ls));
		});
		on(CMD.MSG_REQ_FRIEND_ADD, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			List<Integer> failed = new ArrayList<Integer>();
			for (int n = in.s(); n > 0; n--) {
				int id = in.i();
				Player o = w.players.get(id);
				if (o == null || o == p)
					failed.add(id);
				else if (!p.friends.contains(id)) {
					p.add(p.friends, Integer.valueOf(id));
					log(o, 8, p, 0, 0, 0);
				}
			}
			return ids(failed);
		});
		on(CMD.MSG_REQ_FRIEND_ADD2, c -> {
			Player p = c.me();
			Player o = other(c.in().i());
			if (o != p && !p.friends.contains(o.id)) {
				p.add(p.friends, Integer.valueOf(o.id));
				log(o, 8, p, 0, 0, 0);
			}
			return new byte[0];
		});
		on(CMD.MSG_REQ_FRIEND_DEL, c -> {
			Player p = c.me();
			int id = c.in().i();
			for (Integer f : new ArrayList<Integer>(p.friends))
				if (f == id)
					p.remove(p.friends, f);
			return new byte[0];
		});
		on(CMD.MSG_REQ_FRIEND_QUERY, c -> ids(other(c.in().i()).friends));
		on(CMD.MSG_REQ_USER_STAT_DATA2, c -> {
			List<Integer> ids = c.pb(new MsgReqUserStatData()).getUseridsList();
			Raw.Out o = new Raw.Out();
			List<Player> ls = new ArrayList<Player>();
			for (int id : ids)
				if (w.players.containsKey(id))
					ls.add(w.players.get(id));
			o.s(ls.size());
			for (Player u : ls)
				o.i(u.id).b(u.level()).i(u.money()).i(u.role.getScore()).i(u.role.getRegard()).i(u.role.getExp());
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_USER_RANK_DATA, c -> {
			Raw.In in = c.in();
			// ranked by the type asked: 0 level, 2 achievement score, 3 regard, else money
			int type = in.b(), range = in.b();
			in.p += 2;
			int start = in.i(), count = in.s();
			java.util.function.ToIntFunction<Player> value = u -> type == 0 ? u.level()
					: type == 2 ? u.role.getScore() : type == 3 ? u.role.getRegard() : u.money();
			// The local ranking (range 0) ranks the player with those near him; the other, everyone.
			List<Player> ls = new ArrayList<Player>(range == 0 ? w.nearby(c.me()) : w.players.values());
			if (range == 0)
				ls.add(c.p);
			ls.sort((a, b) -> value.applyAsInt(b) - value.applyAsInt(a));
			List<Player> page = ls.subList(Math.min(start, ls.size()), Math.min(start + count, ls.size()));
			Raw.Out o = new Raw.Out().i(ls.indexOf(c.p)).i(ls.size()).s(page.size());
			for (Player u : page)
				o.i(u.id).i(u.acc.getImage()).b(u.acc.getSex()).str(u.acc.getNick(), 20).l(u.pos()).i(value.applyAsInt(u));
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_FIEF_RANK_INFO, c -> {
			MsgReqFiefRankInfo req = c.pb(new MsgReqFiefRankInfo());
			// The tax ranking: the fiefs that have a lord, by the tax they hold.
			List<BaseFiefInfo> ls = new ArrayList<BaseFiefInfo>();
			for (BaseFiefInfo f : w.fiefs.values())
				if (f.getUserid() != 0)
					ls.add(f);
			ls.sort((a, b) -> b.getTax() - a.getTax());
			List<FiefRankInfo> page = new ArrayList<FiefRankInfo>();
			for (BaseFiefInfo f : ls.subList(Math.min(req.getOffset(), ls.size()),
					Math.min(req.getOffset() + req.getCount(), ls.size())))
				page.add(new FiefRankInfo().setFiefid(f.getId()).setData(f.getTax()));
			return out(new MsgRspFiefRankInfo().setInfosList(page).setTotal(ls.size()));
		});
		on(CMD.MSG_REQ_BLACKLIST_ADD, c -> {
			Player p = c.me();
			p.add(p.blacklist, new BaseBlacklistInfo().setUserid(c.in().i()));
			return new byte[0];
		});
		on(CMD.MSG_REQ_BLACKLIST_DEL, c -> {
			Player p = c.me();
			int id = c.in().i();
			for (BaseBlacklistInfo b : new ArrayList<BaseBlacklistInfo>(p.blacklist))
				if (b.getUserid() == id)
					p.remove(p.blacklist, b);
			return new byte[0];
		});
		on(CMD.MSG_REQ_BLACKLIST_CHECK, c -> out(new MsgCheckIfInTargetBlackListRsp().setExist(
				other(c.pb(new MsgCheckIfInTargetBlackListReq()).getTargetid()).blocks(c.me().id) ? 1 : 0)));
		on(CMD.MSG_REQ_MEDAL_QUERY, c -> {
			List<BaseMedalInfo> ms = other(c.in().i()).medals;
			Raw.Out o = new Raw.Out().s(ms.size());
			for (BaseMedalInfo m : ms)
				o.s(m.getMedalid()).i(m.getTime());
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_SKILL_QUERY, c -> {
			List<Integer> ls = c.me().skills;
			Raw.Out o = new Raw.Out().s(ls.size());
			for (int id : ls)
				o.s(id);
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_HARVEST_QUERY, c -> {
			Map<Integer, int[]> stats = other(c.in().i()).stats;
			Raw.Out o = new Raw.Out().s(0).s(stats.size());
			for (Map.Entry<Integer, int[]> e : stats.entrySet())
				o.s(e.getKey()).i(e.getValue()[0]).i(e.getValue()[1]);
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_GUARD_STAT_QUERY, c -> new Raw.Out().i(0).i(0).toByteArray());
		on(CMD.MSG_REQ_MESSAGE_POST, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			Player to = other(in.i());
			String text = in.str(in.i());
			to.inbox.add(new MessageInfo().setId((long) nextMsg++).setType(1).setTime(World.now()).setFrom(p.id)
					.setContext(text).setDuration(0));
			return new byte[0];
		});
		on(CMD.MSG_REQ_PLAYER_STATIC_USER_DATA_QUERY, c -> {
			MsgReqPlayerStaticUserDataQuery req = c.pb(new MsgReqPlayerStaticUserDataQuery());
			Player o = other(req.getTargetid());
			MsgRspPlayerStaticUserDataQuery rsp = new MsgRspPlayerStaticUserDataQuery().setDataType(req.getDataType())
					.setTotal(0);
			if (req.getDataType() == StaticUserDataType.STATIC_USER_DATA_TYPE_LOG
					|| req.getDataType() == StaticUserDataType.STATIC_USER_DATA_TYPE_PRESENT_LOG) {
				List<LogInfo> page = logs(o, req.getDataType());
				rsp.setLogInfosList(newest(page, LogInfo::getId, req.getId(), req.getCount())).setTotal(page.size());
			} else if (req.getDataType() == StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT)
				rsp.setFootInfosList(foots(o, req.getId(), req.getCount())).setTotal(o.foots.size());
			else if (req.getDataType() == StaticUserDataType.STATIC_USER_DATA_TYPE_HARVEST)
				rsp.setHarvestInfosList(harvests(o, req.getId(), req.getCount())).setTotal(o.stats.size());
			return out(rsp);
		});
		on(CMD.MSG_REQ_PRESENT_LOG_QUERY, c -> {
			MsgReqPresentLogQuery req = c.pb(new MsgReqPresentLogQuery());
			List<LogInfo> ls = new ArrayList<LogInfo>();
			for (LogInfo l : other(req.getTarget()).logs)
				if (req.getIdsList().contains(l.getId()))
					ls.add(l);
			return out(new MsgRspPresentLogQuery().setLogInfosList(ls));
		});
		on(CMD.MSG_REQ_SKILL_PRESENT_CONFIRM, c -> {
			Player p = c.me();
			MsgReqPresentConfirm req = c.pb(new MsgReqPresentConfirm());
			Player to = other(req.getTargetid());
			Ri tri = new Ri();
			// Answering a present (to sent it): the gift is accepted, its present log answered with the skill.
			BaseBagItemInfo b = p.item(req.getBagid());
			if (b != null && b.getPresentLogid() != 0) {
				b.setPresentLogid(0L);
				p.touch(b);
				log(to, 4, p, req.getSkillid(), 0, 0);
			}
			return out(new MsgRspPresentConfirm().setSri(new Ri().proto()).setTri(tri.proto()).setProtectTime(0)
					.setRemainCount(0));
		});
		on(CMD.MSG_REQ_POKE2, c -> {
			Player p = c.me();
			MsgReqPoke req = c.pb(new MsgReqPoke());
			c.skill = req.getSkillid();
			Player to = other(req.getTargetid());
			Ri sri = new Ri(), tri = new Ri();
			// A day has the skill's useLimit uses (skill_v1.csv; no limit at 0); the answer says how many remain.
			int limit = 0, today = World.now() / 86400;
			for (String[] sk : w.csv("skill_v1.csv", 27))
				if (World.num(sk[0]) == req.getSkillid())
					limit = World.num(sk[18]);
			int[] used = p.skillUses.get(req.getSkillid());
			if (used == null || used[0] != today)
				p.skillUses.put(req.getSkillid(), used = new int[] { today, 0 });
			if (limit > 0 && used[1] >= limit)
				throw new Fail(46, out(new MsgRspPoke().setSri(sri.proto()).setTri(tri.proto()).setProtectTime(0)
						.setRemainCount(0)));
			int[] d = w.presents.get(req.getSkillid() << 8 | req.getScheme());
			LogInfo l;
			if (d != null && d[0] == 1 && d[1] != 0)
				l = present(p, to, req.getSkillid(), req.getScheme(), sri, tri);
			else {
				// 打劫 takes a tenth of the target's money, 搬仓库 one of the first thing the target's store holds.
				if (req.getSkillid() == ROB) {
					int money = to.money() / 10;
					w.money(to, -money, 0, tri);
					w.money(p, money, 0, sri);
				} else if (req.getSkillid() == CARRY_OFF && !to.bag.isEmpty()) {
					w.give(p, to.bag.get(0).getItemid(), 1, sri);
					w.take(to, to.bag.get(0), 1, tri);
				}
				l = log(to, 4, p, req.getSkillid(), 0, 0);
			}
			l.setContext(req.getContext());
			used[1]++;
			return out(new MsgRspPoke().setSri(sri.proto()).setTri(tri.proto()).setProtectTime(0)
					.setRemainCount(Math.max(0, limit - used[1])));
		});
	}

	static final int ROB = 5, CARRY_OFF = 15;

	/**
	 * A present: the sender pays its money and item (refused when the sender lacks the item), the
	 * target gets the item given, carrying the present log (type 16) the target answers.
	 */
	LogInfo present(Player p, Player to, int skill, int scheme, Ri sri, Ri tri) {
		int[] d = w.presents.get(skill << 8 | scheme);
		BaseBagItemInfo b = w.has(p, d[3]);
		if (d[3] != 0 && b == null)
			throw new Fail(236);
		w.money(p, -d[2], 0, sri);
		if (b != null)
			w.take(p, b, 1, sri);
		LogInfo l = log(to, 16, p, skill, scheme, 0);
		w.give(to, d[1], 1, tri).setPresentLogid(l.getId());
		return l;
	}

	/** A GardenUserListResp page: the total, then the brief records of the page. */
	private static byte[] users(List<Player> ls, int start, int size) {
		List<Player> page = ls.subList(Math.min(start, ls.size()), Math.min(start + size, ls.size()));
		Raw.Out o = new Raw.Out().i(ls.size()).s(page.size());
		for (Player u : page)
			o.userBrief(u);
		return o.toByteArray();
	}

	// ---- farm, store and skills

	private void farm() {
		on(CMD.MSG_REQ_MAP_REFRESH, c -> {
			Raw.In in = c.in();
			int left = in.i(), right = in.i(), bottom = in.i(), top = in.i();
			w.near(in.l());
			List<BaseSiteInfo> ls = w.sitesIn(left, right, bottom, top);
			Raw.Out o = new Raw.Out().s(ls.size());
			for (BaseSiteInfo s : ls)
				o.garden(s, w.usersOn(s.getId()));
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_SITE_EXPLORE, c -> {
			Player p = c.me();
			long tile = c.in().l();
			w.near(tile);
			List<SiteInfo> ls = new ArrayList<SiteInfo>();
			for (BaseSiteInfo s : w.sites.values())
				if (Math.abs(World.tx(s.getPos()) - World.tx(tile)) <= 5 && Math.abs(World.ty(s.getPos()) - World.ty(tile)) <= 5) {
					if (s.getExplorer() == 0)
						s.setExplorer(p.id);
					ls.add(w.siteInfo(s));
				}
			return out(new MsgRspSiteExplore().setSisList(ls));
		});
		on(CMD.MSG_REQ_PLAYER_PIT_QUERY, c -> {
			List<BaseFarmInfo> fs = w.farmsOf(other(c.in().i()).id);
			Raw.Out o = new Raw.Out().b(fs.size());
			for (BaseFarmInfo f : fs) {
				w.stage(f);
				// Flag bit 63 tells the asker that the farm still has fruit they may steal.
				long flag = f.getFlag();
				if (c.p != null && c.p.id != f.getUserid() && !c.p.stolen.contains(f.getId()) && f.getRemain() > 0)
					f.setFlag(flag | 1L << 63);
				o.farm(f);
				f.setFlag(flag);
			}
			if (!fs.isEmpty()) {
				List<BaseSiteInfo> ss = new ArrayList<BaseSiteInfo>();
				for (BaseFarmInfo f : fs)
					if (w.sites.containsKey(f.getSiteid()) && !ss.contains(w.sites.get(f.getSiteid())))
						ss.add(w.sites.get(f.getSiteid()));
				o.b(ss.size());
				for (BaseSiteInfo s : ss)
					o.garden(s, w.usersOn(s.getId()));
			}
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_SITE_PLAYER_QUERY, c -> {
			Raw.In in = c.in();
			long site = in.l();
			in.l();
			int start = in.i(), size = in.s();
			List<Player> ls = new ArrayList<Player>();
			for (BaseFarmInfo f : w.farms.values())
				if (f.getSiteid() == site && !ls.contains(w.players.get(f.getUserid())))
					ls.add(w.players.get(f.getUserid()));
			return users(ls, start, size);
		});
		on(CMD.MSG_REQ_FARM_COLLECT, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseSiteInfo site = w.sites.get(in.l());
			int seed = in.s();
			in.l();
			w.near(in.l());
			BaseBagItemInfo b = w.has(p, seed);
			if (b == null || !w.seeds.containsKey(seed))
				throw new Fail(236);
			int refused = w.refusePlant(p, site);
			if (refused != 0)
				throw new Fail(refused);
			Ri r = new Ri();
			w.take(p, b, 1, r);
			BaseFarmInfo f = w.plant(p, site, seed, w.seeds.get(seed), World.now());
			r.farmerLeft = -1;
			return new Raw.Out().farm(f).result(r).toByteArray();
		});
		on(CMD.MSG_REQ_SKILL_CAST_FARM, c -> {
			Raw.In in = c.in();
			in.i();
			BaseFarmInfo f = farm(in.l());
			int skill = c.skill = in.s();
			w.stage(f);
			// A care step the stage asks for pays what prop_seed_action lists for it.
			Ri r = new Ri();
			for (int[] st : w.stages.getOrDefault(f.getSeedid(), List.of()))
				for (int k = 0; k < 2; k++)
					if (st[0] == f.getState() && st[2 + 4 * k] == skill && (f.getFlag() & 1L << 3 + k) != 0) {
						w.money(c.me(), st[4 + 4 * k], 0, r);
						w.exp(c.me(), st[5 + 4 * k], r);
						f.setActionMoney(f.getActionMoney() + st[4 + 4 * k]).setActionExp(f.getActionExp() + st[5 + 4 * k]);
					}
			cast(f, skill);
			Player owner = w.players.get(f.getUserid());
			owner.touch(f);
			// A skill used on another player's farm goes into that player's farm log.
			if (owner != c.me())
				log(owner, 2, c.me(), skill, 0, 0);
			return new Raw.Out().farm(f).result(r).toByteArray();
		});
		on(CMD.MSG_REQ_ITEM_USE_FARM, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			in.i();
			BaseFarmInfo f = farm(in.l());
			BaseBagItemInfo b = p.item(in.l());
			if (b == null)
				throw new Fail(236);
			Ri r = new Ri();
			w.take(p, b, 1, r);
			tool(f, b.getItemid());
			return new Raw.Out().farm(f).result(r).toByteArray();
		});
		on(CMD.MSG_REQ_MAP_ITEM_PICK, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseSiteInfo s = w.sites.get(in.l());
			Ri r = new Ri();
			if (s != null && s.getState() == 1 && w.items.containsKey(s.getPropid())) {
				w.sites.remove(s.getId());
				w.give(p, s.getPropid(), 1, r);
			}
			return result(r);
		});
		on(CMD.MSG_REQ_FARM_DESTROY, c -> {
			BaseFarmInfo f = farm(c.in().l());
			w.farms.remove(f.getId());
			Player owner = w.players.get(f.getUserid());
			owner.removed.add(f);
			owner.touch(f, 2);
			w.farmers(owner, 1, null);
			return new byte[0];
		});
		on(CMD.MSG_REQ_FARM_RECEIVE, c -> {
			BaseFarmInfo f = farm(c.in().l());
			Ri r = new Ri();
			harvest(c.me(), f, r);
			return new Raw.Out().result(r).i(f.getYield() - f.getRemain()).s(f.getFruitid()).s(f.getFruitid()).s(0)
					.i(0).toByteArray();
		});
		on(CMD.MSG_REQ_FARM_RECEIVE_ALL, c -> {
			Player p = c.me();
			return all(p, p, true);
		});
		on(CMD.MSG_REQ_FARM_STEAL, c -> {
			Raw.In in = c.in();
			in.i();
			BaseFarmInfo f = farm(in.l());
			// A thief steals from a farm once.
			if (c.me().stolen.contains(f.getId()))
				throw new Fail(1050);
			Ri r = new Ri();
			steal(c.me(), f, r);
			return result(r);
		});
		on(CMD.MSG_REQ_FARM_STEAL_ALL, c -> all(c.me(), other(c.in().i()), false));
		on(CMD.MSG_REQ_ITEM_BUY, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			int item = in.s(), amount = in.s();
			c.amount = amount;
			int[] price = w.price(item);
			Ri r = new Ri();
			w.money(p, -price[0] * amount, -price[1] * amount, r);
			w.give(p, item, amount, r);
			return result(r);
		});
		on(CMD.MSG_REQ_ITEM_SELL, c -> {
			Raw.In in = c.in();
			return result(sell(c.me(), in.l(), in.i(), new Ri()));
		});
		on(CMD.MSG_REQ_ITEM_ALL_SELL, c -> {
			Raw.In in = c.in();
			Ri r = new Ri();
			for (int n = in.s(); n > 0; n--) {
				BaseBagItemInfo b = c.me().item(in.l());
				int count = in.i();
				// A locked record stays: sell-all sells only what is not locked.
				if (b != null && b.getLock() == 0)
					sell(c.me(), b.getId(), count, r);
			}
			return result(r);
		});
		on(CMD.MSG_REQ_ITEM_LOCK, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			for (int n = in.s(); n > 0; n--) {
				BaseBagItemInfo b = p.item(in.l());
				int lock = in.b();
				if (b != null) {
					b.setLock(lock);
					p.touch(b);
				}
			}
			return new byte[0];
		});
		on(CMD.MSG_REQ_ITEM_USE2, c -> {
			Player p = c.me();
			BaseBagItemInfo b = p.item(c.pb(new MsgReqItemUse()).getBagid());
			if (b == null)
				throw new Fail(236);
			// Seeds, fruit, pets and decorations are not used up from the store (an event seed is, for its rewards).
			int item = b.getItemid(), type = w.items.containsKey(item) ? w.items.get(item)[3] : 0;
			if (!w.rewards.containsKey(item) && (type == 4 || type == 6 || type == 17 || type >= 21 && type <= 27))
				throw new Fail(1);
			BaseFarmInfo growing = null;
			for (BaseFarmInfo f : w.farmsOf(p.id))
				if (growing == null && World.now() - f.getStart() + f.getAdvance() < f.getDuration())
					growing = f;
			Ri r = new Ri();
			w.take(p, b, 1, r);
			int[] gives = w.rewards.getOrDefault(item, new int[0]);
			for (int k = 0; k + 1 < gives.length; k += 2)
				if (gives[k] != 0 && gives[k + 1] > 0)
					w.give(p, gives[k], gives[k + 1], r);
			// The card ripens a growing crop; with none (as at 14002's guide) it is used all the same.
			if (item == SPEED_CARD && growing != null)
				tool(growing, item);
			if (item == DOUBLE_EXP_CARD)
				p.doubleExpUntil = World.now() + 3600;
			return out(new MsgRspItemUse().setRi(r.proto()));
		});
		on(CMD.MSG_REQ_SKILL_STUDY2, c -> {
			Player p = c.me();
			MsgReqSkillStudy req = c.pb(new MsgReqSkillStudy());
			int skill = req.getSkillid();
			Ri r = new Ri();
			if (!p.skills.contains(skill)) {
				p.skills.add(skill);
				p.touch(p.skills);
				// Type 0 pays the skill's price in money, type 1 its cash price.
				for (String[] sk : w.csv("skill_v1.csv", 27))
					if (World.num(sk[0]) == skill)
						w.money(p, req.getType() == 1 ? 0 : -World.num(sk[2]), req.getType() == 1 ? -World.num(sk[26]) : 0, r);
			}
			return out(new MsgRspSkillStudy().setRi(r.proto()));
		});
	}

	static final int DOG_FOOD = 1011, MANURE = 1101, SPEED_CARD = 9212, DOUBLE_EXP_CARD = 7020;

	/**
	 * The skill's change to the farm's flag: {skill, flag bit, 1 puts the trouble on / 0 takes it
	 * off}; the bits as the client reads them: 0 mouse, 2 bug, 3 dry (sub skill), 4 main skill
	 * due, 13 big ghost, 14 small ghost.
	 */
	private static void cast(BaseFarmInfo f, int skill) {
		for (int[] k : new int[][] { { 2002, 3, 1 }, { 2003, 3, 0 }, { 2012, 3, 0 }, { 2004, 2, 1 }, { 2005, 2, 0 },
				{ 2006, 0, 1 }, { 2007, 0, 0 }, { 2008, 4, 0 }, { 2009, 4, 0 }, { 2013, 4, 0 }, { 2014, 4, 0 },
				{ 2019, 14, 1 }, { 2024, 14, 1 }, { 2025, 14, 0 }, { 2020, 13, 1 }, { 2022, 13, 0 } })
			if (k[0] == skill)
				f.setFlag(k[2] == 1 ? f.getFlag() | 1L << k[1] : f.getFlag() & ~(1L << k[1]));
	}

	/**
	 * A tool on a farm, as its description tells: manure brings the crop on to its next stage, the
	 * speed card ripens it, the hoe weeds it (skill 2013's step) and the pest spray takes the bug
	 * off (2005's).
	 */
	private void tool(BaseFarmInfo f, int item) {
		w.stage(f);
		int work = World.now() - f.getStart() + f.getAdvance();
		int[] st = w.stageNow(f);
		if (item == MANURE && st != null)
			f.setAdvance(f.getAdvance() + (int) (((long) st[1] * f.getDuration() + 99) / 100 - work));
		if (item == SPEED_CARD)
			f.setAdvance(f.getAdvance() + Math.max(0, f.getDuration() - work));
		cast(f, item == 1007 ? 2013 : item == 1104 ? 2005 : 0);
		w.stage(f);
		w.players.get(f.getUserid()).touch(f);
	}

	private BaseFarmInfo farm(long id) throws Fail {
		BaseFarmInfo f = w.farms.get(id);
		if (f == null)
			throw new Fail(1);
		return f;
	}

	/**
	 * The owner takes what is left of the fruit into the store; the plot is cleared. The site's
	 * effect on the seed's type (site_effect.csv, percent, 100 when none) scales the fruit and the exp;
	 * the owner's placed buildings' effect 1 (percent) adds to the exp.
	 */
	private void harvest(Player p, BaseFarmInfo f, Ri r) {
		int[] s = w.seeds.get(f.getSeedid());
		int house = w.effect(p, 1), effect = s == null ? 100
				: w.siteEffects.getOrDefault(w.sites.get(f.getSiteid()).getPropid() << 8 | s[5], 100);
		int n = f.getRemain() * effect / 100;
		w.give(p, f.getFruitid(), n, r);
		w.exp(p, (s == null ? 0 : s[3]) * (effect + house) / 100 * (p.doubleExpUntil > World.now() ? 2 : 1), r);
		w.farmers(p, 1, r);
		stat(p, f.getFruitid())[0] += n;
		w.farms.remove(f.getId());
		p.removed.add(f);
		p.touch(f, 2);
	}

	/** A tenth of the yield (at least one) moves from the ripe farm to the thief's store. */
	private void steal(Player p, BaseFarmInfo f, Ri r) {
		p.stolen.add(f.getId());
		int n = Math.min(f.getRemain(), Math.max(1, f.getYield() / 10));
		f.setRemain(f.getRemain() - n);
		Player owner = w.players.get(f.getUserid());
		owner.touch(f);
		log(owner, 2, p, 2001, 0, 0);
		w.give(p, f.getFruitid(), n, r);
		stat(p, f.getFruitid())[1] += n;
	}

	private static int[] stat(Player p, int fruit) {
		if (!p.stats.containsKey(fruit))
			p.stats.put(fruit, new int[2]);
		return p.stats.get(fruit);
	}

	/**
	 * RecvAllResp / StealAllResp: one record per ripe farm of owner (a thief's: those not stolen
	 * from yet), then the catch totals.
	 */
	private byte[] all(Player p, Player owner, boolean harvest) {
		Raw.Out o = new Raw.Out();
		List<BaseFarmInfo> ripe = new ArrayList<BaseFarmInfo>();
		for (BaseFarmInfo f : w.farmsOf(owner.id))
			if (f.getStart() + f.getDuration() - f.getAdvance() <= World.now() && f.getRemain() > 0
					&& (harvest || !p.stolen.contains(f.getId())))
				ripe.add(f);
		o.b(ripe.size());
		for (BaseFarmInfo f : ripe) {
			Ri r = new Ri();
			if (harvest)
				harvest(p, f, r);
			else
				steal(p, f, r);
			o.l(f.getId()).s(0).result(r).i(f.getYield() - f.getRemain()).s(f.getFruitid()).s(f.getFruitid());
		}
		return o.s(0).i(0).toByteArray();
	}

	private Ri sell(Player p, long bagId, int count, Ri r) {
		// No count below one is sold (a negative one would buy at the sale price).
		if (count < 1)
			throw new Fail(1);
		BaseBagItemInfo b = p.item(bagId);
		if (b != null) {
			int[] it = w.items.get(b.getItemid());
			int n = Math.min(count, b.getAmount());
			w.take(p, b, n, r);
			w.money(p, (it == null ? 0 : it[1]) * n, 0, r);
		}
		return r;
	}

	// ---- wishes

	private static byte[] wishRaw(BaseWishInfo wi) {
		byte[] msg = wi.getMessage().getBytes(java.nio.charset.StandardCharsets.UTF_8);
		return new Raw.Out().l(wi.getId()).i(wi.getUserid()).i(wi.getFiller()).s(wi.getPropid()).i(wi.getStartTime())
				.i(wi.getEndTime()).i(wi.getUpdateTime()).i(wi.getWishAmount()).i(msg.length).str(wi.getMessage(), msg.length)
				.toByteArray();
	}

	private BaseWishInfo wish(long id) throws Fail {
		for (Player o : w.players.values())
			for (BaseWishInfo wi : o.wishes)
				if (wi.getId() == id)
					return wi;
		throw new Fail(1);
	}

	private void wishes() {
		on(CMD.MSG_REQ_NEARBY_WISH_QUERY, c -> {
			Player p = c.me();
			w.near(c.in().l());
			Raw.Out o = new Raw.Out();
			List<Player> ls = new ArrayList<Player>();
			for (Player u : w.nearby(p))
				if (!u.wishes.isEmpty())
					ls.add(u);
			o.s(ls.size());
			for (Player u : ls)
				o.i(u.id).i(u.wishes.get(u.wishes.size() - 1).getUpdateTime());
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_WISH_MAKE2, c -> {
			Player p = c.me();
			BaseWishInfo wi = c.pb(new MsgReqWishMake()).getWi().getBi();
			wi.setId(w.id()).setUserid(p.id).setFiller(0).setStartTime(World.now()).setUpdateTime(World.now());
			p.add(p.wishes, wi);
			p.foots.add(new FootInfo().setId(w.id()).setPos(p.pos()).setTime(World.now()).setAction(2).setTimes(0)
					.setExtend("{\"wish_propid\":" + wi.getPropid() + "}"));
			return out(new MsgRspWishMake().setWi(new WishInfo().setBi(wi)).setRi(new Ri().proto()).setRemainCount(2));
		});
		on(CMD.MSG_REQ_WISH_UPDATE, c -> {
			Raw.In in = c.in();
			BaseWishInfo wi = wish(in.l());
			wi.setPropid((int) in.s()).setEndTime(in.i()).setUpdateTime(in.i()).setWishAmount(in.i());
			wi.setMessage(in.str(in.i()));
			w.players.get(wi.getUserid()).touch(wi);
			Raw.Out o = new Raw.Out().result(new Ri());
			byte[] b = wishRaw(wi);
			o.write(b, 0, b.length);
			return o.toByteArray();
		});
		on(CMD.MSG_REQ_WISH_DEL, c -> {
			BaseWishInfo wi = wish(c.in().l());
			Player o = w.players.get(wi.getUserid());
			o.remove(o.wishes, wi);
			return new byte[0];
		});
		on(CMD.MSG_REQ_WISH_FILL2, c -> {
			Player p = c.me();
			MsgReqWishFill req = c.pb(new MsgReqWishFill());
			BaseWishInfo wi = wish(req.getWishid());
			Ri tri = new Ri(), self = new Ri();
			// A greeting wish (prop_wish.csv type 2) greets its wisher by its skill (the row's value); a
			// money wish (type 1) hands over the money wished, an item wish (3-5) the row's item. The
			// filler gives what the fill card asks: the money or items, or (fill type 1) the 元宝 at the row's rate.
			int kind = 0, value = 0, rate = 0;
			for (String[] r : w.csv("prop_wish.csv", 25))
				if (World.num(r[0]) == wi.getPropid()) {
					kind = World.num(r[1]);
					value = World.num(r[2]);
					rate = World.num(r[24]);
				}
			if (req.getFillType() == 1)
				w.money(p, 0, -(wi.getWishAmount() * rate + 9999) / 10000, self);
			else if (kind == 1)
				w.money(p, -wi.getWishAmount(), 0, self);
			else if (kind != 2)
				pay(p, 0, 0, List.of(new int[] { value, wi.getWishAmount() }), self);
			wi.setFiller(p.id).setUpdateTime(World.now());
			Player o = w.players.get(wi.getUserid());
			o.touch(wi);
			if (kind == 2)
				log(o, 4, p, value, 0, 0);
			else if (kind == 1)
				w.money(o, wi.getWishAmount(), 0, tri);
			else
				w.give(o, value, wi.getWishAmount(), tri);
			return out(new MsgRspWishFill().setSelfRi(self.proto()).setTargetRi(tri.proto()).setRemainCount(2)
					.setWi(new WishInfo().setBi(wi)).setParam(0));
		});
		on(CMD.MSG_REQ_WISH_ACTION, c -> {
			Player p = c.me();
			MsgReqWishAction req = c.pb(new MsgReqWishAction());
			BaseWishInfo wi = wish(req.getWishid());
			Ri r = new Ri();
			// Flowers (type 1) cost 10 元宝 each, the price GiveFlowerTip asks, and count on the wish.
			if (req.getType() == 1) {
				w.money(p, 0, -10 * req.getAmount(), r);
				Player o = w.players.get(wi.getUserid());
				o.flowers.put(wi.getId(), o.flowers.getOrDefault(wi.getId(), 0) + req.getAmount());
			}
			return out(new MsgRspWishAction().setRi(r.proto()));
		});
	}

	// ---- manor and buildings

	private ManorInfo mi(Player p) {
		return w.manorInfo(p);
	}

	private BaseManorInfo manor(Player p) throws Fail {
		if (p.manor == null)
			throw new Fail(1);
		return p.manor;
	}

	private BaseBuildingInfo building(Player p, long id) throws Fail {
		BaseBuildingInfo b = p.building(id);
		if (b == null)
			throw new Fail(1);
		return b;
	}

	private static List<BuildingInfo> bis(List<BaseBuildingInfo> ls) {
		List<BuildingInfo> r = new ArrayList<BuildingInfo>();
		for (BaseBuildingInfo b : ls)
			r.add(new BuildingInfo().setBi(b));
		return r;
	}

	/** How many of the item the player's store holds. */
	private static int have(Player p, int itemId) {
		int n = 0;
		for (BaseBagItemInfo b : p.bag)
			if (b.getItemid() == itemId)
				n += b.getAmount();
		return n;
	}

	/**
	 * Charges the money and 元宝 and takes the materials {item id, amount} from the store (a cost the
	 * reply lists); refused before anything is taken when the store holds too few (236) or the
	 * money falls short.
	 */
	private void pay(Player p, int money, int currency, List<int[]> items, Ri r) {
		for (int[] it : items)
			if (have(p, it[0]) < it[1])
				throw new Fail(236);
		w.money(p, -money, -currency, r);
		for (int[] it : items)
			for (BaseBagItemInfo b : new ArrayList<BaseBagItemInfo>(p.bag))
				if (b.getItemid() == it[0] && it[1] > 0) {
					int n = Math.min(it[1], b.getAmount());
					w.take(p, b, n, r);
					it[1] -= n;
				}
	}

	/** The materials of the building (building_upgrade.csv): what buying it, or upgrading to it, takes. */
	private List<int[]> materials(int building) {
		List<int[]> ls = new ArrayList<int[]>();
		for (String[] u : w.csv("building_upgrade.csv", 3))
			if (World.num(u[0]) == building && World.num(u[1]) != 0 && World.num(u[2]) > 0)
				ls.add(new int[] { World.num(u[1]), World.num(u[2]) });
		return ls;
	}

	/** Adds the arms to the troop, or takes them away (sign -1). */
	private static TroopInfo arms(TroopInfo t, TroopInfo by, int sign) {
		List<ArmInfo> ls = new ArrayList<ArmInfo>(t.getInfosList());
		for (ArmInfo a : by.getInfosList()) {
			ArmInfo have = null;
			for (ArmInfo x : ls)
				if (x.getId().equals(a.getId()))
					have = x;
			if (have == null)
				ls.add(have = new ArmInfo().setId(a.getId()).setCount(0));
			have.setCount(Math.max(0, have.getCount() + sign * a.getCount()));
		}
		return t.setInfosList(ls);
	}

	private void manor() {
		on(CMD.MSG_REQ_PLAYER_MANOR_QUERY, c -> {
			List<ManorInfo> ls = new ArrayList<ManorInfo>();
			for (int id : c.pb(new MsgPlayerManorQueryReq()).getUseridsList())
				if (w.players.containsKey(id) && w.players.get(id).manor != null)
					ls.add(mi(w.players.get(id)));
			return out(new MsgPlayerManorQueryRsp().setMisList(ls));
		});
		on(CMD.MSG_REQ_PLAYER_MANOR_UPDATE, c -> {
			Player p = c.me();
			manor(p).setName(c.pb(new MsgPlayerManorUpdateReq()).getName());
			p.touch(p.manor);
			return out(mi(p));
		});
		on(CMD.MSG_REQ_REGION_MANOR_QUERY, c -> {
			MsgRegionManorQueryReq req = c.pb(new MsgRegionManorQueryReq());
			w.near(req.getUserPos());
			Region r = req.getRegion();
			List<ManorInfo> ls = new ArrayList<ManorInfo>();
			for (Player o : w.players.values())
				if (o.manor != null) {
					long pos = o.manor.getPos();
					int lon = World.tx(pos) * World.TILE + World.TILE / 2 - 180000000;
					int lat = World.ty(pos) * World.TILE + World.TILE / 2 - 90000000;
					if (lon >= r.getLeft() && lon <= r.getRight() && lat >= r.getBottom() && lat <= r.getTop())
						ls.add(mi(o));
				}
			return out(new MsgRegionManorQueryRsp().setInfosList(ls));
		});
		on(CMD.MSG_REQ_MANOR_BUY, c -> {
			Player p = c.me();
			MsgManorBuyReq req = c.pb(new MsgManorBuyReq());
			Ri r = new Ri();
			int[] price = w.price(req.getItemid());
			pay(p, price[0], price[1], materials(req.getItemid()), r);
			// A new manor owns areas 1 to 4 (bits 0-3); manor_area_enlarge.csv sells the others.
			p.manor = new BaseManorInfo().setId(w.id()).setUserid(p.id).setPos(req.getPos()).setItemid(req.getItemid())
					.setName(p.acc.getNick()).setArea(15L).setCurPop(10).setTotPop(10).setCurClean(10).setTotClean(10)
					.setShow(1).setUpdate(World.now()).setFlag(0L).setAccidentParam(0).setLastDraftRewardAcceptTime(0)
					.setNextRiseTime(0).setTroopInfo(new TroopInfo());
			p.touch(p.manor, 1);
			lord(p);
			BaseBuildingInfo b = new BaseBuildingInfo().setId(w.id()).setItemid(req.getItemid()).setBag(false)
					.setPos(new Point().setX(0).setY(0)).setDirection(0).setFlag(0).setPresentLogid(0L);
			p.add(p.buildings, b);
			BaseFiefInfo f = w.fiefs.get(World.fiefOf(req.getPos()));
			if (f != null)
				f.setManorCount(f.getManorCount() + 1);
			return out(new MsgManorBuyRsp().setRi(r.proto()).setMi(mi(p)).setBisList(bis(List.of(b))));
		});
		on(CMD.MSG_REQ_MANOR_MOVE, c -> {
			Player p = c.me();
			long pos = c.pb(new MsgManorMoveReq()).getPos();
			manor(p);
			// The move takes a move order (item 1012), five for a lord; a manor forced away (tile 0)
			// is put back free.
			Ri r = new Ri();
			if (p.manor.getPos() != 0)
				pay(p, 0, 0, List.of(new int[] { 1012, p.fiefs.isEmpty() ? 1 : 5 }), r);
			p.manor.setPos(pos);
			p.touch(p.manor);
			return out(new MsgManorBuyRsp().setRi(r.proto()).setMi(mi(p)));
		});
		on(CMD.MSG_REQ_MANOR_ENLARGE, c -> {
			Player p = c.me();
			long area = c.pb(new MsgManorEnlargeReq()).getArea();
			// Each new area costs its money and item (manor_area_enlarge.csv).
			Ri r = new Ri();
			int money = 0;
			List<int[]> items = new ArrayList<int[]>();
			for (String[] e : w.csv("manor_area_enlarge.csv", 6))
				if ((area & ~manor(p).getArea() & 1L << World.num(e[0]) - 1) != 0) {
					money += World.num(e[3]);
					if (World.num(e[4]) != 0 && World.num(e[5]) > 0)
						items.add(new int[] { World.num(e[4]), World.num(e[5]) });
				}
			pay(p, money, 0, items, r);
			p.manor.setArea(area);
			p.touch(p.manor);
			return out(new MsgManorEnlargeRsp().setRi(r.proto()).setMi(mi(p)));
		});
		on(CMD.MSG_REQ_MANOR_POP_RECOVER, c -> {
			Player p = c.me();
			// The client's price: 30 funds for each hour of natural recovery (totClean / 8 an hour).
			Ri r = new Ri();
			w.money(p, 0, -(int) Math.ceil((manor(p).getTotPop() - p.manor.getCurPop()) * 8.0 / p.manor.getTotClean()) * 30, r);
			p.manor.setCurPop(p.manor.getTotPop());
			p.touch(p.manor);
			return out(new MsgManorEnlargeRsp().setRi(r.proto()).setMi(mi(p)));
		});
		on(CMD.MSG_REQ_MANOR_RECOMMEND_EMPTY_SPACE, c -> out(new MsgRspManorRecommendEmptySpace()
				.setPos(c.pb(new MsgReqManorRecommendEmptySpace()).getPos())));
		on(CMD.MSG_REQ_MANOR_DEAL_WITH_ACCIDENT, c -> {
			Player p = c.me();
			Ri r = new Ri();
			// Fighting (op 2): the raiders (dark army, arm 1) come as many as the tip shows, 90% of the
			// param's percent of the manor's soldiers, at most 1000, and fight the manor's troop.
			BattleLogInfo log = null;
			if (c.pb(new MsgReqManorDealWithAccident()).getOp() == 2) {
				int n = Math.min(1000, (int) Math.ceil(units(manor(p).getTroopInfo()) * p.manor.getAccidentParam() / 100f * 0.9f));
				long home = World.fiefOf(p.manor.getPos());
				World.Battle b = new World.Battle(home, home, 0, p.id);
				b.attack.add(troop(0, home, home, 1, new TroopInfo().setInfosList(List.of(new ArmInfo().setId(1).setCount(n))), null));
				b.defend.add(troop(p.id, home, home, 3, p.manor.getTroopInfo(), null));
				log = clash(b, 1);
			}
			// Giving up (op 1), or losing the fight, loses a fifth of the money (at most 30000) and
			// of the residents.
			if (log == null || log.getBattleResult() == 1) {
				w.money(p, -Math.min(30000, (p.money() + 4) / 5), 0, r);
				manor(p).setCurPop(p.manor.getCurPop() - (p.manor.getCurPop() + 4) / 5);
			}
			// The event (manor flag bits 3 and 4) is over.
			manor(p).setAccidentParam(0).setFlag(p.manor.getFlag() & ~(3L << 3));
			p.touch(p.manor);
			return out(new MsgRspManorDealWithAccident().setRi(r.proto()).setMi(mi(p)).setBattleLogInfo(log));
		});
		on(CMD.MSG_REQ_MANOR_DRAFT, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseBuildingInfo b = building(p, in.l());
			int prop = in.i();
			int type = in.i();
			int count = in.i();
			Ri r = new Ri();
			for (String[] d : w.csv("manor_draft.csv", 5))
				if (World.num(d[0]) == b.getItemid() && World.num(d[1]) == prop)
					w.money(p, type == 1 ? -World.num(d[2]) * count / 100 : 0, type == 1 ? 0 : -World.num(d[3]) * count / 100, r);
			manor(p).setCurPop(p.manor.getCurPop() - count);
			arms(p.manor.getTroopInfo(), new TroopInfo().setInfosList(List.of(new ArmInfo().setId(prop).setCount(count))), 1);
			p.touch(p.manor);
			return out(new MsgRspManorDraft().setRi(r.proto()).setMi(mi(p)).setBi(new BuildingInfo().setBi(b)));
		});
		on(CMD.MSG_REQ_BUILDING_BUY, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			int x = in.i(), y = in.i(), item = in.i(), dir = in.i();
			boolean fromBag = in.b() == 1;
			long bagId = in.l();
			Ri r = new Ri();
			BaseBuildingInfo b = fromBag ? p.building(bagId) : null;
			if (b == null) {
				int[] price = w.price(item);
				pay(p, price[0], price[1], materials(item), r);
				b = new BaseBuildingInfo().setId(w.id()).setItemid(item).setFlag(0).setPresentLogid(0L);
				p.add(p.buildings, b);
			}
			b.setBag(false).setPos(new Point().setX(x).setY(y)).setDirection(dir);
			p.touch(b);
			return out(new MsgManorBuyRsp().setRi(r.proto()).setMi(mi(p)).setBisList(bis(List.of(b))));
		});
		on(CMD.MSG_REQ_BUILDING_PLACE, c -> {
			Player p = c.me();
			List<BaseBuildingInfo> ls = new ArrayList<BaseBuildingInfo>();
			for (BuildingPlaceInfo pi : c.pb(new MsgBuildingPlaceReq()).getInfosList()) {
				BaseBuildingInfo b = building(p, pi.getId());
				b.setBag(pi.getBag()).setPos(pi.getPoint()).setDirection(pi.getDirection());
				p.touch(b);
				ls.add(b);
			}
			return out(new MsgBuildingPlaceRsp().setMi(mi(p)).setBisList(bis(ls)));
		});
		on(CMD.MSG_REQ_BUILDING_SELL, c -> {
			Player p = c.me();
			Ri r = new Ri();
			for (long id : c.pb(new MsgBuildingSellReq()).getIdsList()) {
				BaseBuildingInfo b = building(p, id);
				int[] it = w.buildingProps.get(b.getItemid());
				w.money(p, it == null ? 0 : it[2], 0, r);
				p.remove(p.buildings, b);
			}
			return out(new MsgBuildingSellRsp().setRi(r.proto()).setMi(mi(p)));
		});
		on(CMD.MSG_REQ_BUILDING_ACTION, c -> {
			Raw.In in = c.in();
			Player o = other(in.i());
			BaseBuildingInfo b = building(o, in.l());
			int op = in.i();
			// Help in a friend's manor (repair 1, help with production 2, cleaning 3) counts as cmd:op.
			if (c.me().friends.contains(o.id))
				c.skill = op;
			Ri r = new Ri();
			if (op == 5) {
				// Upgrade (GameBiz.buildingUpgrade): the building becomes the next level, at its price.
				int next = w.nextLevel(b.getItemid());
				if (next == 0)
					throw new Fail(1);
				int[] price = w.price(next);
				pay(o, price[0], price[1], materials(next), r);
				if (o.manor != null && o.manor.getItemid().equals(b.getItemid())) {
					o.manor.setItemid(next);
					o.touch(o.manor);
				}
				b.setItemid(next);
			} else if (op == 1) {
				// Repair: the broken status (8) goes.
				List<BuildingStatusInfo> sis = new ArrayList<BuildingStatusInfo>(b.getSisList());
				sis.removeIf(x -> x.getId() == 8);
				b.setSisList(sis);
			} else if (op == 3) {
				// Cleaning: the building's dirt (effect 10) is back in the manor's cleanliness, and
				// the hour before it gets dirty again starts; a clean manor refuses (196).
				BaseManorInfo m = manor(o);
				if (m.getCurClean() >= m.getTotClean())
					throw new Fail(196);
				m.setCurClean(Math.min(m.getTotClean(), m.getCurClean() + w.effect(b.getItemid(), 10))).setUpdate(World.now());
				o.touch(m);
			} else if (op == 2 || op == 4) {
				// Help with production (2) or shipping (4): the helper's id is the building's status 7
				// until the run or the sale ends. Help with production takes 20% off what is left of the
				// run: its end (status 2) comes in to now + 80% of the time left.
				List<BuildingStatusInfo> sis = new ArrayList<BuildingStatusInfo>(b.getSisList());
				sis.add(new BuildingStatusInfo().setId(7).setValue(c.me().id));
				if (op == 2)
					for (BuildingStatusInfo x : sis)
						if (x.getId() == 2)
							x.setValue(World.now() + (x.getValue() - World.now()) * 4 / 5);
				if (op == 4) {
					// Help with shipping sells 20% faster (status 5): what is left to sell at the old
					// speed is sold at the new one, so the sale's end (status 4) comes in to match.
					int speed = 0, now = World.now();
					for (BuildingStatusInfo x : sis)
						if (x.getId() == 5)
							speed = x.getValue();
					int faster = Math.round(speed * 1.2f);
					for (BuildingStatusInfo x : sis)
						if (x.getId() == 4)
							x.setValue(now + (x.getValue() - now) * speed / faster);
						else if (x.getId() == 5)
							x.setValue(faster);
				}
				b.setSisList(sis).setFlag(op);
			} else
				b.setFlag(op);
			o.touch(b);
			// A visitor's repair or cleaning is help with the manor: one time, in the owner's manor log.
			if ((op == 1 || op == 3) && o != c.me())
				log(o, 15, c.me(), 1, 0, 0).setParamsList(List.of(1L));
			return out(new MsgManorBuyRsp().setRi(r.proto()).setMi(mi(o)).setBisList(bis(List.of(b))));
		});
		on(CMD.MSG_REQ_BUILDING_BANK_TRANSFER, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseBuildingInfo b = building(p, in.l());
			int money = in.i();
			// A deposit (money > 0) or withdrawal (money < 0) of the savings, kept in status 11.
			Ri r = new Ri();
			List<BuildingStatusInfo> sis = new ArrayList<BuildingStatusInfo>(b.getSisList());
			BuildingStatusInfo saved = null;
			for (BuildingStatusInfo x : sis)
				if (x.getId() == 11)
					saved = x;
			if (saved == null)
				sis.add(saved = new BuildingStatusInfo().setId(11).setValue(0));
			if (saved.getValue() + money < 0)
				throw new Fail(236);
			w.money(p, -money, 0, r);
			saved.setValue(saved.getValue() + money);
			b.setSisList(sis);
			p.touch(b);
			return out(new MsgRspBuildingProduce().setRi(r.proto()).setBuildingInfo(new BuildingInfo().setBi(b)));
		});
		on(CMD.MSG_REQ_BUILDING_PRODUCE, c -> {
			Player p = c.me();
			MsgReqBuildingProduce req = c.pb(new MsgReqBuildingProduce());
			BaseBuildingInfo b = building(p, req.getId());
			Ri r = new Ri();
			// Op 1 starts a run of the scheme for the amount: its money and materials go, and the
			// building holds the product, the end time (a period for each), the amount and the scheme
			// (status 1, 2, 15, 16) until op 3 collects the product or op 2 stops the run. Material
			// counts are in hundredths of an item for each product, as the client reads them: a factory
			// makes one product (count / 100 of each); the food centre sends the amount its materials make.
			List<BuildingStatusInfo> sis = new ArrayList<BuildingStatusInfo>(b.getSisList());
			int amount = 0, end = 0;
			for (BuildingStatusInfo x : sis)
				if (x.getId() == 15)
					amount = x.getValue();
				else if (x.getId() == 2)
					end = x.getValue();
			if (req.getOp() == 3 && end > World.now())
				throw new Fail(1);
			if (req.getOp() == 3 && amount > 0)
				w.give(p, req.getItemid(), amount, r);
			if (req.getOp() == 1) {
				boolean food = false;
				for (String[] pb : w.csv("prop_building.csv", 32))
					if (World.num(pb[0]) == b.getItemid())
						food = World.num(pb[31]) == 2;
				for (String[] sc : w.csv("building_product_scheme.csv", 8))
					if (World.num(sc[0]) == req.getScheme()) {
						List<int[]> items = new ArrayList<int[]>();
						for (String[] m : w.csv("building_product_material.csv", 3))
							if (World.num(m[0]) == req.getScheme())
								items.add(new int[] { World.num(m[1]), food ? World.num(m[2]) * req.getAmount() / 100 : World.num(m[2]) / 100 });
						pay(p, World.num(sc[6]), World.num(sc[7]), items, r);
						sis.removeIf(x -> x.getId() == 1 || x.getId() == 2 || x.getId() == 7 || x.getId() == 15 || x.getId() == 16);
						sis.add(new BuildingStatusInfo().setId(1).setValue(req.getItemid()));
						sis.add(new BuildingStatusInfo().setId(2).setValue(World.now() + World.num(sc[3]) * req.getAmount()));
						sis.add(new BuildingStatusInfo().setId(15).setValue(req.getAmount()));
						sis.add(new BuildingStatusInfo().setId(16).setValue(req.getScheme()));
					}
			} else
				sis.removeIf(x -> x.getId() == 1 || x.getId() == 2 || x.getId() == 7 || x.getId() == 15 || x.getId() == 16);
			b.setSisList(sis);
			p.touch(b);
			return out(new MsgRspBuildingProduce().setRi(r.proto()).setBuildingInfo(new BuildingInfo().setBi(b)));
		});
		on(CMD.MSG_REQ_BUILDING_SPEED_PRODUCE, c -> {
			Player p = c.me();
			MsgReqBuildingSpeedProduce req = c.pb(new MsgReqBuildingSpeedProduce());
			Player o = other(req.getTarget());
			Ri r = new Ri();
			w.money(p, 0, -req.getCurrency(), r);
			return out(new MsgRspBuildingProduce().setRi(r.proto())
					.setBuildingInfo(new BuildingInfo().setBi(building(o, req.getBuildingid()))));
		});
		on(CMD.MSG_REQ_BUILDING_MARKET, c -> {
			Player p = c.me();
			MsgBuildingMarketReq req = c.pb(new MsgBuildingMarketReq());
			BaseBuildingInfo b = building(p, req.getId());
			Ri r = new Ri();
			// Op 1 puts the fruit on sale (at most the shop's capacity, building_market.csv): it leaves
			// the store, and the shop holds the fruit, the end of the sale (at its speed an hour), the
			// speed and the amount (status 3, 4, 5, 6). The speed is the goods list's: the shop's base
			// speed by the square root of the manor's population over 100 a shop (the placed buildings'
			// effect 11), held between a tenth and ten times the base; the end is the detail's 实际时间.
			// Op 2 collects the takings at the shop's price once the sale is over; the sale's helper
			// (status 7) goes with them.
			List<BuildingStatusInfo> sis = new ArrayList<BuildingStatusInfo>(b.getSisList());
			Map<Integer, Integer> st = new HashMap<Integer, Integer>();
			for (BuildingStatusInfo x : sis)
				st.put(x.getId(), x.getValue());
			boolean done = false;
			for (String[] m : w.csv("building_market.csv", 5))
				if (World.num(m[0]) == b.getItemid() && World.num(m[1]) == req.getItemid()) {
					done = true;
					if (req.getOp() == 1 && !st.containsKey(3)) {
						int n = Math.min(Math.min(req.getAmount(), have(p, req.getItemid())), World.num(m[4]));
						if (n <= 0)
							throw new Fail(236);
						pay(p, 0, 0, List.of(new int[] { req.getItemid(), n }), r);
						int base = Math.max(1, World.num(m[2])), shops = w.effect(p, 11);
						int speed = Math.min(Math.max((int) (base * Math.pow((double) manor(p).getCurPop() / (shops * 100), 0.5)),
								base / 10), base * 10);
						sis.add(new BuildingStatusInfo().setId(3).setValue(req.getItemid()));
						sis.add(new BuildingStatusInfo().setId(4).setValue(World.now() + (int) ((float) n / speed * 3600.0F)));
						sis.add(new BuildingStatusInfo().setId(5).setValue(speed));
						sis.add(new BuildingStatusInfo().setId(6).setValue(n));
					} else if (req.getOp() == 2 && st.containsKey(3) && st.get(4) <= World.now()) {
						w.money(p, World.num(m[3]) * st.get(6), 0, r);
						sis.removeIf(x -> x.getId() >= 3 && x.getId() <= 7);
					} else
						done = false;
				}
			if (!done)
				throw new Fail(1);
			b.setSisList(sis);
			p.touch(b);
			return out(new MsgBuildingMarketRsp().setRi(r.proto()).setBi(new BuildingInfo().setBi(b)));
		});
		on(CMD.MSG_REQ_BUILDING_CONVERT, c -> {
			Player p = c.me();
			MsgReqBuildingConvert req = c.pb(new MsgReqBuildingConvert());
			BaseBuildingInfo b = building(p, req.getBuildingid());
			// The scheme of building_convert.csv turns the building into another at its cost in 元宝.
			Ri r = new Ri();
			int to = 0;
			for (String[] cv : w.csv("building_convert.csv", 4))
				if (World.num(cv[0]) == req.getScheme() && World.num(cv[1]) == b.getItemid()) {
					w.money(p, 0, -World.num(cv[3]), r);
					to = World.num(cv[2]);
				}
			if (to == 0)
				throw new Fail(1);
			b.setItemid(to);
			p.touch(b);
			return out(new MsgRspBuildingConvert().setRi(r.proto()).setMi(mi(p)).setBi(new BuildingInfo().setBi(b)));
		});
		on(CMD.MSG_REQ_BUILDING_IN_BAG_QUERY, c -> {
			Player p = c.me();
			MsgBuildingInBagQueryReq req = c.pb(new MsgBuildingInBagQueryReq());
			List<BaseBuildingInfo> ls = new ArrayList<BaseBuildingInfo>();
			for (BaseBuildingInfo b : p.buildings)
				if (b.getBag())
					ls.add(b);
			int start = Math.min(req.getStart(), ls.size());
			return out(new MsgBuildingInBagQueryRsp().setTotal(ls.size())
					.setBisList(bis(ls.subList(start, Math.min(ls.size(), start + req.getCount())))));
		});
		on(CMD.MSG_REQ_BUILDING_QUERY_BY_FETCH, c -> {
			MsgBuildingInfoQueryByFetchReq req = c.pb(new MsgBuildingInfoQueryByFetchReq());
			Player o = other(req.getTarget());
			List<ClientAreaBuildingInfo> ls = new ArrayList<ClientAreaBuildingInfo>();
			for (ClientAreaBuildingFetchInfo f : req.getInfosList())
				for (int[] a : w.areas)
					if (a[0] == f.getArea()) {
						List<StaticBuildingInfo> st = new ArrayList<StaticBuildingInfo>();
						List<DynamicBuildingInfo> dy = new ArrayList<DynamicBuildingInfo>();
						for (BaseBuildingInfo b : o.buildings) {
							int x = b.getPos().getX(), y = b.getPos().getY();
							if (!Boolean.TRUE.equals(b.getBag()) && x >= a[1] && x < a[3] && y >= a[2] && y < a[4]) {
								st.add(new StaticBuildingInfo().setId(b.getId()).setItemid(b.getItemid()).setBag(false)
										.setPos(b.getPos()).setDirection(b.getDirection()));
								dy.add(new DynamicBuildingInfo().setId(b.getId()).setFlag(b.getFlag())
										.setPresentLogid(b.getPresentLogid()).setSisList(b.getSisList()));
							}
						}
						ls.add(new ClientAreaBuildingInfo().setArea(a[0]).setStaticInfosList(st).setDynamicInfosList(dy));
					}
			return out(new MsgBuildingInfoQueryByFetchRsp().setInfosList(ls));
		});
		on(CMD.MSG_REQ_BUILDING_QUERY_BY_ITEMID, c -> {
			Player p = c.me();
			List<Integer> items = c.pb(new MsgBuildingQueryByItemIdReq()).getItemidsList();
			List<BaseBuildingInfo> ls = new ArrayList<BaseBuildingInfo>();
			for (BaseBuildingInfo b : p.buildings)
				if (items.contains(b.getItemid()))
					ls.add(b);
			return out(new MsgBuildingQueryByItemIdRsp().setBisList(bis(ls)));
		});
	}

	// ---- fiefs, troops, battles, lords

	private BaseFiefInfo fief(long id) {
		w.near(World.tile(World.tx(id) * World.BLOCK + 2, World.ty(id) * World.BLOCK + 2));
		return w.fiefs.get(id);
	}

	private BriefFiefInfo brief(BaseFiefInfo f) {
		return new BriefFiefInfo().setId(f.getId()).setUserid(f.getUserid()).setManorCount(f.getManorCount())
				.setPop(f.getPop()).setUnitCount(units(f.getTroopInfo())).setBattleState(f.getBattleState())
				.setBattleTime(f.getBattleTime()).setDraftRewardTime(f.getDraftRewardTime()).setLastTax(f.getLastTax())
				.setSecondHeroCount(0);
	}

	private static int units(TroopInfo t) {
		int n = 0;
		for (ArmInfo a : t.getInfosList())
			n += a.getCount();
		return n;
	}

	private List<Long> longs(Raw.In in) {
		List<Long> ls = new ArrayList<Long>();
		for (int n = in.s(); n > 0; n--)
			ls.add(in.l());
		return ls;
	}

	// Fief id -> the soldiers of its last draft.
	final Map<Long, Integer> drafted = new HashMap<Long, Integer>();

	/** The fief passes to the player, as the lord of it (a lord record is made at the first fief). */
	void conquer(Player p, BaseFiefInfo f, TroopInfo troop) {
		Player old = w.players.get(f.getUserid());
		if (old != null && old != p) {
			old.fiefs.remove(f.getId());
			old.touch(old.fiefs);
		}
		f.setUserid(p.id);
		arms(f.getTroopInfo(), troop, 1);
		if (!p.fiefs.contains(f.getId()))
			p.fiefs.add(f.getId());
		p.touch(p.fiefs);
		if (lord(p).getCapital() == 0) {
			p.lord.setCapital(f.getId());
			p.touch(p.lord);
		}
	}

	/** A fief held by another lord, or by NPC troops, is fought over; a free one is taken at once. */
	private static boolean defended(Player p, BaseFiefInfo f) {
		return f.getUserid() != 0 && f.getUserid() != p.id || f.getUserid() == 0 && units(f.getTroopInfo()) > 0;
	}

	/** A troop of the battle, there at once. */
	private BaseMoveTroopInfo troop(int userId, long src, long dst, int role, TroopInfo t, BaseHeroInfo h) {
		BaseMoveTroopInfo m = new BaseMoveTroopInfo().setId(w.id()).setSrc(src).setDst(dst).setTime(World.now())
				.setRole(role).setCapital(0L).setUserid(userId).setTroopInfo(t);
		return h == null ? m : m.setHeroInfo(new HeroIdInfo().setHero(h.getId()).setHeroid(h.getHeroid()));
	}

	/** The attacker's troop from the fief from falls on the fief f: a battle with its lord (NPC 0 without one). */
	World.Battle battle(int attacker, long from, BaseFiefInfo f, TroopInfo t) {
		World.Battle b = new World.Battle(f.getId(), from, attacker, f.getUserid());
		b.attack.add(troop(attacker, from, f.getId(), 1, t, null));
		b.defend.add(troop(f.getUserid(), f.getId(), f.getId(), 3, f.getTroopInfo(), null));
		w.battles.put(b.fief, b);
		f.setBattleState(b.state).setBattleTime(b.time);
		touch(b);
		return b;
	}

	private void touch(World.Battle b) {
		for (Player o : w.players.values())
			if (b.in(o.id))
				o.touch("battles");
	}

	private static int units(List<BaseMoveTroopInfo> side) {
		int n = 0;
		for (BaseMoveTroopInfo t : side)
			n += units(t.getTroopInfo());
		return n;
	}

	private static BattleHeroInfo hero(List<BaseMoveTroopInfo> side) {
		HeroIdInfo h = side.isEmpty() || !side.get(0).hasHeroInfo() ? null : side.get(0).getHeroInfo();
		return h == null ? null : new BattleHeroInfo().setHero(h.getHero()).setHeroid(h.getHeroid()).setUserid(side.get(0).getUserid());
	}

	private static MoveTroopInfos moves(List<BaseMoveTroopInfo> side) {
		List<ExMoveTroopInfo> ls = new ArrayList<ExMoveTroopInfo>();
		for (BaseMoveTroopInfo t : side)
			ls.add(new ExMoveTroopInfo().setCtrl(World.ctrl(0, 1)).setInfo(new MoveTroopInfo().setBi(t)));
		return new MoveTroopInfos().setCtrl(World.ctrl(0, 1)).setInfosList(ls);
	}

	/** The troops as they stand now (copies, for the log). */
	private static List<MoveTroopInfo> copies(List<BaseMoveTroopInfo> side) {
		List<MoveTroopInfo> ls = new ArrayList<MoveTroopInfo>();
		for (BaseMoveTroopInfo t : side)
			ls.add(new MoveTroopInfo().setBi(new BaseMoveTroopInfo().setId(t.getId()).setSrc(t.getSrc()).setDst(t.getDst())
					.setTime(t.getTime()).setRole(t.getRole()).setCapital(0L).setUserid(t.getUserid())
					.setTroopInfo(arms(new TroopInfo(), t.getTroopInfo(), 1))));
		return ls;
	}

	/** The side's soldiers by arm. */
	private static Map<Integer, Integer> byArm(List<BaseMoveTroopInfo> side) {
		Map<Integer, Integer> m = new java.util.TreeMap<Integer, Integer>();
		for (BaseMoveTroopInfo t : side)
			for (ArmInfo a : t.getTroopInfo().getInfosList())
				m.merge(a.getId(), a.getCount(), Integer::sum);
		return m;
	}

	/**
	 * Fights the battle plainly: the side with more soldiers wins (the defender on a tie) and each of
	 * its arms loses as many in proportion as half the loser's soldiers; the loser's all fall. The
	 * winner holds the fief; the log (a round of counts, then the winner) is kept for playback.
	 */
	private BattleLogInfo fight(World.Battle b, int type) {
		BattleLogInfo log = clash(b, type);
		boolean won = log.getBattleResult() == 1;
		BaseFiefInfo f = fief(b.fief);
		b.state = 4;
		f.setBattleState(0).setBattleTime(0);
		Player attacker = w.players.get(b.attacker);
		if (won && attacker != null)
			conquer(attacker, f, arms(new TroopInfo(), b.attack.get(0).getTroopInfo(), 1));
		if (!won)
			for (BaseMoveTroopInfo t : b.defend)
				if (t.getRole() == 4)
					arms(f.getTroopInfo(), t.getTroopInfo(), 1);
		touch(b);
		return log;
	}

	/** The two sides of the battle meet (see fight): their troops fall, and the log is kept. */
	private BattleLogInfo clash(World.Battle b, int type) {
		int a = units(b.attack), d = units(b.defend);
		boolean won = a > d;
		List<MoveTroopInfo> ab = copies(b.attack), db = copies(b.defend);
		Map<Integer, Integer> aa = byArm(b.attack), da = byArm(b.defend);
		for (BaseMoveTroopInfo t : b.attack)
			for (ArmInfo x : t.getTroopInfo().getInfosList())
				x.setCount(won ? x.getCount() * (a - d / 2) / a : 0);
		for (BaseMoveTroopInfo t : b.defend)
			for (ArmInfo x : t.getTroopInfo().getInfosList())
				x.setCount(won ? 0 : x.getCount() * (d - a / 2) / Math.max(d, 1));
		List<BattleEventInfo> ev = new ArrayList<BattleEventInfo>();
		ev.add(new BattleEventInfo().setSn(0).setAttack(true).setActive(0).setPassive(0).setEvent(11).setValue(0));
		for (boolean atk : new boolean[] { true, false })
			for (Map.Entry<Integer, Integer> e : byArm(atk ? b.attack : b.defend).entrySet())
				ev.add(new BattleEventInfo().setSn(ev.size()).setAttack(atk).setActive(e.getKey()).setPassive(0)
						.setEvent(12).setValue(e.getValue()));
		Map<Integer, Integer> winner = won ? aa : da;
		ev.add(new BattleEventInfo().setSn(ev.size()).setAttack(won).setActive(winner.isEmpty() ? 0 : winner.keySet().iterator().next())
				.setPassive(0).setEvent(7).setValue(0));
		b.time = World.now();
		BattleLogInfo log = new BattleLogInfo().setId(w.id()).setAttacker(b.attacker).setDefender(b.defender).setType(type)
				.setBattleResult(won ? 1 : 2).setTime(b.time).setAttackFiefid(b.from).setDefendFiefid(b.fief)
				.setAttackerArrayInfosList(arrays(aa)).setDefenderArrayInfosList(arrays(da)).setReturnAttackExploit(0)
				.setReturnDefendExploit(0).setAttackerType(0).setVersion(1).setEventInfosList(ev)
				.setAttackBeginTroopInfosList(ab).setDefendBeginTroopInfosList(db)
				.setAttackEndTroopInfosList(copies(b.attack)).setDefendEndTroopInfosList(copies(b.defend));
		w.battleLogs.put(log.getId(), log);
		return log;
	}

	private static List<BattleArrayInfo> arrays(Map<Integer, Integer> arms) {
		List<BattleArrayInfo> ls = new ArrayList<BattleArrayInfo>();
		for (Map.Entry<Integer, Integer> e : arms.entrySet())
			ls.add(new BattleArrayInfo().setPropid(e.getKey()).setMorale(100).setNum(e.getValue()).setRow(ls.size()));
		return ls;
	}

	/** The troop log keeps the move of the soldiers from the fief src to the fief dst. */
	private void march(Player p, long src, long dst, TroopInfo t) {
		p.troopLogs.add(new TroopLogInfo().setId(w.id()).setTime(World.now()).setSrc(src).setDst(dst).setCount(units(t)));
	}

	/** The hero (if any) goes with the troops to the fief. */
	private static void post(Player p, Long hero, BaseFiefInfo f) {
		BaseHeroInfo h = hero == null ? null : p.hero(hero);
		if (h != null) {
			h.setFiefid(f.getId());
			p.touch(h);
		}
	}

	/** Refuses (246) what costs more exploit than the lord has. */
	static void exploit(Player p, int need) {
		if (need > 0 && lord(p).getExploit() < need)
			throw new Fail(246);
	}

	/** Takes the exploit from the player's lord and reports it in the reply. */
	static void spendExploit(Player p, int spent, Ri r) {
		p.lord.setExploit(p.lord.getExploit() - spent);
		r.exploit -= spent;
	}

	/** The player's lord record (rank, exploit, hero shop), made with the manor; its soldiers are the manor's. */
	static BaseLordInfo lord(Player p) {
		if (p.lord == null) {
			p.lord = new BaseLordInfo().setMilitaryRank(1).setExploit(0).setTitle("").setCapital(0L)
					.setTroopInfo(new TroopInfo()).setShopInfo(new HeroShopInfo().setNextUpdateTime(0));
			p.touch(p.lord, 1);
		}
		if (p.manor != null)
			p.lord.setTroopInfo(p.manor.getTroopInfo());
		return p.lord;
	}

	private void fiefs() {
		on(CMD.MSG_REQ_BRIEF_FIEF_INFO_QUERY, c -> {
			List<BriefFiefInfo> ls = new ArrayList<BriefFiefInfo>();
			for (long id : longs(c.in()))
				ls.add(brief(fief(id)));
			return out(new MsgRspBriefFiefInfoQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_SELF_BRIEF_FIEF_INFO_QUERY, c -> {
			List<SelfBriefFiefInfo> ls = new ArrayList<SelfBriefFiefInfo>();
			for (long id : longs(c.in())) {
				BaseFiefInfo f = fief(id);
				ls.add(new SelfBriefFiefInfo().setId(f.getId()).setUserid(f.getUserid()).setManorCount(f.getManorCount())
						.setPop(f.getPop()).setUnitCount(units(f.getTroopInfo())).setBattleState(f.getBattleState())
						.setBattleTime(f.getBattleTime()).setTax(f.getTax()).setNextTaxTime(f.getNextTaxTime())
						.setNextDraftTime(f.getNextDraftTime()).setSecondHeroCount(0));
			}
			return out(new MsgRspSelfBriefFiefInfoQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_OTHER_FIEF_INFO_QUERY, c -> {
			BaseFiefInfo f = fief(c.in().l());
			return out(new MsgRspOtherFiefInfoQuery().setInfo(new OtherFiefInfo().setId(f.getId()).setUserid(f.getUserid())
					.setManorCount(f.getManorCount()).setPop(f.getPop()).setBattleState(f.getBattleState())
					.setBattleTime(f.getBattleTime()).setInfo(f.getTroopInfo())));
		});
		on(CMD.MSG_REQ_FIEF_DATA_SYN, c -> {
			Raw.In in = c.in();
			List<Long> ids = longs(in);
			ids.addAll(longs(in));
			List<RichFiefInfo> ls = new ArrayList<RichFiefInfo>();
			for (long id : ids) {
				List<ExBattleIdInfo> def = new ArrayList<ExBattleIdInfo>(), att = new ArrayList<ExBattleIdInfo>();
				for (World.Battle b : w.battles.values())
					if (b.state != 4 && (b.fief == id || b.from == id))
						(b.fief == id ? def : att).add(new ExBattleIdInfo().setCtrl(World.ctrl(0, 1)).setInfo(
								new BattleIdInfo().setBi(new BaseBattleIdInfo().setBattleid(b.fief).setFlag(0))));
				ls.add(new RichFiefInfo().setCtrl(World.ctrl(0, 1)).setFiefid(id).setFiefInfo(new ExFiefInfo()
						.setCtrl(World.ctrl(0, 1)).setInfo(new FiefInfo().setBi(fief(id))))
						.setDefendBattleids(new BattleIdInfos().setCtrl(World.ctrl(0, 1)).setInfosList(def))
						.setAttackBattleids(new BattleIdInfos().setCtrl(World.ctrl(0, 1)).setInfosList(att)));
			}
			return out(new MsgRspFiefDataSyn().setInfosList(ls));
		});
		on(CMD.MSG_REQ_LORD_FIEFID_QUERY, c -> longs(other(c.in().i()).fiefs));
		on(CMD.MSG_REQ_FAVORITE_FIEF_QUERY, c -> longs(c.me().favorites));
		on(CMD.MSG_REQ_FAVORITE_FIEF_ADD, c -> {
			c.me().favorites.add(c.in().l());
			return new byte[0];
		});
		on(CMD.MSG_REQ_FAVORITE_FIEF_DEL, c -> {
			c.me().favorites.remove(Long.valueOf(c.in().l()));
			return new byte[0];
		});
		on(CMD.MSG_REQ_OTHER_LORD_INFO_QUERY, c -> {
			Player o = other(c.pb(new MsgReqOtherLordInfoQuery()).getTarget());
			BaseLordInfo l = o.lord != null ? o.lord : new BaseLordInfo();
			return out(new MsgRspOtherLordInfoQuery().setInfo(new OtherLordInfo().setId(o.id)
					.setMilitaryRank(l.getMilitaryRank()).setTitle(l.getTitle()).setUnitCount(units(l.getTroopInfo()))
					.setFiefCount(o.fiefs.size())));
		});
		on(CMD.MSG_REQ_OTHER_LORD_TROOP_INFO_QUERY, c -> {
			Player o = other(c.in().i());
			return out(o.manor != null ? o.manor.getTroopInfo() : new TroopInfo());
		});
		on(CMD.MSG_REQ_FIEF_MANOR_USERID_QUERY, c -> {
			long fief = c.pb(new MsgFiefManorUseridQueryReq()).getFiefid();
			List<Integer> ls = new ArrayList<Integer>();
			for (Player o : w.players.values())
				if (o.manor != null && World.fiefOf(o.manor.getPos()) == fief)
					ls.add(o.id);
			return out(new MsgFiefManorUseridQueryRsp().setUseridsList(ls));
		});
		on(CMD.MSG_REQ_GEOGRAPHY_INFO_QUERY, c -> {
			List<GeographyInfo> ls = new ArrayList<GeographyInfo>();
			for (int n = c.pb(new MsgReqGeographyInfoQuery()).getPosCount(); n > 0; n--)
				ls.add(new GeographyInfo().setProvince(1));
			return out(new MsgRspGeographyInfoQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_FIEF_TAX, c -> {
			Player p = c.me();
			BaseFiefInfo f = fief(c.pb(new MsgReqFiefTax()).getFiefid());
			Ri r = new Ri();
			w.money(p, f.getTax(), 0, r);
			f.setLastTax(f.getTax()).setTax(0).setNextTaxTime(World.now() + 3600);
			return out(new MsgRspFiefTax().setRi(r.proto()).setFi(new FiefInfo().setBi(f)));
		});
		on(CMD.MSG_REQ_FIEF_DRAFT, c -> {
			Player p = c.me();
			MsgReqFiefDraft req = c.pb(new MsgReqFiefDraft());
			BaseFiefInfo f = fief(req.getFiefid());
			// The arm's price in the fief's scale (fief_draft.csv, a hundred soldiers), in money (type
			// 1) or 元宝; the money goes to the manors of the fief as their draft reward.
			int scale = 1;
			for (String[] sc : w.csv("fief_scale.csv", 12))
				if (f.getPop() >= World.num(sc[11]))
					scale = Math.max(scale, World.num(sc[0]));
			Ri r = new Ri();
			for (String[] d : w.csv("fief_draft.csv", 4))
				if (World.num(d[0]) == scale && World.num(d[1]) == req.getPropid()) {
					int gold = World.num(d[2]) * req.getCount() / 100;
					w.money(p, req.getType() == 1 ? -gold : 0, req.getType() == 1 ? 0 : -World.num(d[3]) * req.getCount() / 100, r);
					f.setLastDraftReward(gold).setDraftRewardTime(World.now());
					drafted.put(f.getId(), req.getCount());
				}
			arms(f.getTroopInfo(), new TroopInfo().setInfosList(List.of(new ArmInfo().setId(req.getPropid())
					.setCount(req.getCount()))), 1);
			// A lord drafts from a fief once a day (FiefDetailWindow, RecruitArmTip).
			f.setPop(Math.max(0, f.getPop() - req.getCount())).setNextDraftTime(World.now() + 86400);
			return out(new MsgRspFiefDraft().setRi(r.proto()).setFiefInfo(new FiefInfo().setBi(f)));
		});
		// The manor's share of the last draft in its fief: the money and the residents drafted.
		on(CMD.MSG_REQ_FIEF_RECEIVE_DRAFT_REWARD, c -> {
			Player p = c.me();
			BaseFiefInfo f = fief(World.fiefOf(manor(p).getPos()));
			if (f.getDraftRewardTime() <= p.manor.getLastDraftRewardAcceptTime())
				throw new Fail(243);
			Ri r = new Ri();
			int manors = Math.max(1, f.getManorCount());
			w.money(p, f.getLastDraftReward() / manors, 0, r);
			int pop = Math.min(p.manor.getCurPop(), drafted.getOrDefault(f.getId(), 0) / manors);
			p.manor.setCurPop(p.manor.getCurPop() - pop).setLastDraftRewardAcceptTime(World.now());
			p.touch(p.manor);
			return out(new MsgRspFiefReceiveDraftReward().setRi(r.proto()).setPop(pop));
		});
		on(CMD.MSG_REQ_FIEF_MOVE_MONAR, c -> {
			Player p = c.me();
			MsgReqFiefMoveManor req = c.pb(new MsgReqFiefMoveManor());
			Player o = other(req.getTarget());
			// A forced relocation moves the manor out of its fief for the 元宝 of dict 1409,2.
			if (o.manor == null)
				throw new Fail(1);
			Ri r = new Ri();
			w.money(p, 0, -w.dict(1409, 2), r);
			// The manor leaves the map (tile 0, which the client reads as forced away) until its owner
			// puts it back.
			BaseFiefInfo from = fief(req.getFiefid());
			o.manor.setPos(0L);
			o.touch(o.manor);
			from.setManorCount(Math.max(0, from.getManorCount() - 1));
			return out(new MsgRspFiefMoveManor().setRi(r.proto()));
		});
		on(CMD.MSG_REQ_FIEF_MOVE_TROOP, c -> {
			MsgReqFiefMoveTroop req = c.pb(new MsgReqFiefMoveTroop());
			BaseFiefInfo src = fief(req.getSrc()), dst = fief(req.getDst());
			arms(src.getTroopInfo(), req.getTroopInfo(), -1);
			arms(dst.getTroopInfo(), req.getTroopInfo(), 1);
			march(c.me(), src.getId(), dst.getId(), req.getTroopInfo());
			return out(new MsgRspFiefMoveTroop().setRi(new Ri().proto()).setSrcFiefInfo(new FiefInfo().setBi(src))
					.setDstFiefInfo(new FiefInfo().setBi(dst)));
		});
		on(CMD.MSG_REQ_FIEF_RISE_TROOP, c -> {
			Player p = c.me();
			MsgReqFiefRiseTroop req = c.pb(new MsgReqFiefRiseTroop());
			BaseFiefInfo src = fief(req.getSrcFiefid()), dst = fief(req.getDstFiefid());
			// The attack opens a battle over the fief, held or empty, fought from the war room.
			if (dst.getUserid() == p.id || w.battles.containsKey(dst.getId()) && w.battles.get(dst.getId()).state != 4)
				throw new Fail(1035);
			arms(src.getTroopInfo(), req.getInfo(), -1);
			World.Battle b = battle(p.id, src.getId(), dst, arms(new TroopInfo(), req.getInfo(), 1));
			BaseHeroInfo h = req.getHero() == null ? null : p.hero(req.getHero());
			if (h != null)
				b.attack.get(0).setHeroInfo(new HeroIdInfo().setHero(h.getId()).setHeroid(h.getHeroid()));
			return out(new MsgRspFiefRiseTroop().setRi(new Ri().proto()).setFiefInfo(new FiefInfo().setBi(src))
					.setBattleid(b.fief));
		});
		on(CMD.MSG_REQ_BATTLE_REINFOR, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseFiefInfo src = fief(in.l()), dst = fief(in.l());
			World.Battle b = w.battles.get(in.l());
			in.i();
			in.i();
			List<ArmInfo> ls = new ArrayList<ArmInfo>();
			for (int n = in.s(); n > 0; n--)
				ls.add(new ArmInfo().setId(in.i()).setCount(in.i()));
			TroopInfo t = new TroopInfo().setInfosList(ls);
			BaseHeroInfo h = p.hero(in.l());
			if (b == null || b.state == 4)
				throw new Fail(1028);
			arms(src.getTroopInfo(), t, -1);
			// The troop joins the side of the lord of the fief it is sent to.
			boolean attack = dst.getUserid() == b.attacker && dst.getId() != b.fief;
			(attack ? b.attack : b.defend).add(troop(p.id, src.getId(), b.fief, attack ? 2 : 4, t, h));
			touch(b);
			return out(new MsgRspFiefRiseTroop().setRi(new Ri().proto()).setFiefInfo(new FiefInfo().setBi(src))
					.setBattleid(b.fief));
		});
		on(CMD.MSG_REQ_MANOR_RISE_TROOP, c -> {
			Player p = c.me();
			MsgReqManorRiseTroop req = c.pb(new MsgReqManorRiseTroop());
			arms(manor(p).getTroopInfo(), req.getTroopInfo(), -1);
			p.touch(p.manor);
			// A rise on a defended fief is fought at once; the reply carries the log.
			BaseFiefInfo f = fief(req.getFiefid());
			World.Battle b = defended(p, f) ? battle(p.id, World.fiefOf(p.manor.getPos()), f, req.getTroopInfo()) : null;
			BattleLogInfo log = b == null ? null : fight(b, 1);
			if (b == null)
				conquer(p, f, req.getTroopInfo());
			return out(new MsgRspManorRiseTroop().setRi(new Ri().proto()).setBattleLogInfo(log)
					.setLordInfo(new LordInfo().setBi(lord(p))).setManorInfo(mi(p)).setBattleid(b == null ? 0L : b.fief));
		});
		on(CMD.MSG_REQ_BATTLE_ATTACK, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			int type = in.i();
			in.i();
			World.Battle b = w.battles.get(in.l());
			if (b == null || b.state == 4)
				throw new Fail(1028);
			MsgRspManorRiseTroop rsp = new MsgRspManorRiseTroop().setRi(new Ri().proto()).setBattleLogInfo(fight(b, type))
					.setBattleid(b.fief);
			if (p.lord != null)
				rsp.setLordInfo(new LordInfo().setBi(p.lord));
			if (p.manor != null)
				rsp.setManorInfo(mi(p));
			return out(rsp);
		});
		on(CMD.MSG_REQ_MANOR_MOVE_TROOP_TO_FIEF, c -> {
			Player p = c.me();
			MsgReqManorMoveTroopToFief req = c.pb(new MsgReqManorMoveTroopToFief());
			BaseFiefInfo f = fief(req.getDstFiefid());
			arms(manor(p).getTroopInfo(), req.getInfo(), -1);
			arms(f.getTroopInfo(), req.getInfo(), 1);
			post(p, req.getHero(), f);
			march(p, World.fiefOf(p.manor.getPos()), f.getId(), req.getInfo());
			p.touch(p.manor);
			return out(new MsgRspManorMoveTroopToFief().setRi(new Ri().proto()).setMi(mi(p))
					.setFiefInfo(new FiefInfo().setBi(f)));
		});
		on(CMD.MSG_REQ_FIEF_ABANDON, c -> {
			Player p = c.me();
			BaseFiefInfo f = fief(c.in().l());
			f.setUserid(0);
			p.fiefs.remove(f.getId());
			p.touch(p.fiefs);
			return new byte[0];
		});
		on(CMD.MSG_REQ_FIEF_HERO_SELECT, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseFiefInfo f = fief(in.l());
			BaseHeroInfo h = p.hero(in.l());
			boolean set = in.i() == 1;
			if (h != null) {
				h.setFiefid(set ? f.getId() : 0L);
				p.touch(h);
				f.setHeroInfo(set ? new FiefHeroInfo().setFirstHeroInfo(new HeroIdInfo().setHero(h.getId())
						.setHeroid(h.getHeroid())) : new FiefHeroInfo());
			}
			return new byte[0];
		});
		// The evil door of a holy fief: its monsters (holy_troop) attack it, the fief's hero leads the defence.
		on(CMD.MSG_REQ_FIEF_FIGHT_NPC, c -> {
			Player p = c.me();
			BaseFiefInfo f = fief(c.pb(new MsgReqFiefFightNpc()).getFiefid());
			TroopInfo npc = new TroopInfo().setInfosList(new ArrayList<ArmInfo>());
			for (String[] r : w.csv("holy_troop.csv", 3))
				if (Long.parseLong(r[0].trim()) == f.getId())
					arms(npc, new TroopInfo().setInfosList(List.of(new ArmInfo().setId(World.num(r[1])).setCount(World.num(r[2])))), 1);
			World.Battle b = battle(0, f.getId(), f, npc);
			BaseHeroInfo h = null;
			for (BaseHeroInfo x : p.heroes)
				if (h == null || x.getFiefid() == f.getId())
					h = x;
			if (h != null)
				b.defend.get(0).setHeroInfo(new HeroIdInfo().setHero(h.getId()).setHeroid(h.getHeroid()));
			return out(new MsgRspFiefFightNpc().setBattleid(b.fief).setHeroInfo(h == null ? null : new HeroInfo().setBi(h)));
		});
		on(CMD.MSG_REQ_RICH_BATTLE_INFO_QUERY, c -> {
			long id = c.pb(new MsgReqRichBattleInfoQuery()).getBattleId();
			World.Battle b = w.battles.containsKey(id) ? w.battles.get(id) : new World.Battle(id, id, 0, 0);
			if (!w.battles.containsKey(id))
				b.state = 4;
			return out(new RichBattleInfo().setCtrl(World.ctrl(0, 1)).setId(id)
					.setBattleInfo(new ExBattleInfo().setCtrl(World.ctrl(0, 1)).setInfo(new BattleInfo()
							.setBi(new BaseBattleInfo().setAttacker(b.attacker).setDefender(b.defender)
									.setAttackHeroInfo(hero(b.attack)).setDefendHeroInfo(hero(b.defend)).setScale(1)
									.setDefendFiefid(b.fief).setState(b.state).setTime(b.time).setAttackPokerUnit(b.attackPokerUnit)
									.setDefendPokerUnit(b.defendPokerUnit).setPokerInfosList(new ArrayList<PokerInfo>(
											c.p != null && b.attacker == c.p.id ? b.attackPokers
													: c.p != null && b.defender == c.p.id ? b.defendPokers : List.of())))
							.setCi(new ClientBattleInfo().setAttackFiefid(b.from))))
					.setAttackTroopInfos(moves(b.attack)).setDefendTroopInfos(moves(b.defend)));
		});
		on(CMD.MSG_REQ_BRIEF_BATTLE_INFO_QUERY, c -> {
			List<BriefBattleInfo> ls = new ArrayList<BriefBattleInfo>();
			for (long id : longs(c.in()))
				if (w.battles.containsKey(id)) {
					World.Battle b = w.battles.get(id);
					ls.add(new BriefBattleInfo().setId(id).setAttacker(b.attacker).setDefender(b.defender)
							.setAttackFiefid(b.from).setDefendFiefid(b.fief).setAttackUnit(units(b.attack))
							.setDefendUnit(units(b.defend)).setState(b.state).setTime(b.time));
				}
			return out(new MsgRspBriefBattleInfoQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_USER_BATTLE_INFO_QUERY, c -> {
			List<OtherUserBattleIdInfo> ls = new ArrayList<OtherUserBattleIdInfo>();
			Raw.In in = c.in();
			for (int n = in.s(); n > 0; n--) {
				int user = in.i();
				List<BaseBattleIdInfo> ids = new ArrayList<BaseBattleIdInfo>();
				for (World.Battle b : w.battles.values())
					if (b.state != 4 && b.in(user))
						ids.add(new BaseBattleIdInfo().setBattleid(b.fief).setFlag(0));
				ls.add(new OtherUserBattleIdInfo().setUserid(user).setInfosList(ids));
			}
			return out(new MsgRspUserBattleInfoQuery().setInfosList(ls));
		});
		on(CMD.MSG_REQ_BATTLE_LOG_INFO_QUERY, c -> {
			BattleLogInfo log = w.battleLogs.get(c.in().l());
			if (log == null)
				throw new Fail(1);
			return out(new MsgRspBattleLogInfoQuery().setInfo(log));
		});
		// A divination (2 元宝, the client's price) foretells the battle as it stands for the asker's
		// side (divining_config.csv): 1 more soldiers, 2 as many, 3 fewer.
		on(CMD.MSG_REQ_BATTLE_DIVINE, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			in.l();
			World.Battle b = w.battles.get(in.l());
			if (b == null || b.state == 4)
				throw new Fail(1028);
			w.money(p, 0, -2, null);
			int mine = b.attacker == p.id ? units(b.attack) : units(b.defend);
			int theirs = b.attacker == p.id ? units(b.defend) : units(b.attack);
			return new Raw.Out().i(mine > theirs ? 1 : mine == theirs ? 2 : 3).toByteArray();
		});
		// The god soldiers the attacker or defender buys in the battle: as many units as the battle's
		// hp (prop_troop.csv) / 2 / 500, as BuyGodSoldiersWindow counts them, at least one.
		on(CMD.MSG_REQ_BATTLE_CONFIRM_BUY_UNIT, c -> {
			Player p = c.me();
			World.Battle b = w.battles.get(c.in().l());
			if (b == null || b.state == 4)
				throw new Fail(1028);
			if (b.attacker != p.id && b.defender != p.id)
				throw new Fail(1);
			Map<Integer, Integer> arms = byArm(b.attack);
			byArm(b.defend).forEach((arm, n) -> arms.merge(arm, n, Integer::sum));
			int hp = 0;
			for (String[] t : w.csv("prop_troop.csv", 9))
				hp += World.num(t[8]) * arms.getOrDefault(World.num(t[0]), 0);
			int unit = Math.max(1, hp / 2 / 500);
			if (b.attacker == p.id && b.attackPokerUnit == 0)
				b.attackPokerUnit = unit;
			else if (b.attacker != p.id && b.defendPokerUnit == 0)
				b.defendPokerUnit = unit;
			return out(new MsgRspConfirmBuyBattleUnit().setPokerUnit(b.attacker == p.id ? b.attackPokerUnit : b.defendPokerUnit));
		});
		// A card turned (body: battle, index from 1) costs the turn's 元宝 (poker_price.csv) and draws a
		// poker_config.csv card: its troop, the units times its count, joins the player's side.
		on(CMD.MSG_REQ_BATTLE_BUY_UNIT, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			World.Battle b = w.battles.get(in.l());
			int index = in.i();
			if (b == null || b.state == 4)
				throw new Fail(1028);
			boolean attack = b.attacker == p.id;
			int unit = attack ? b.attackPokerUnit : b.defender == p.id ? b.defendPokerUnit : 0;
			List<PokerInfo> turned = attack ? b.attackPokers : b.defendPokers;
			if (unit == 0)
				throw new Fail(1);
			List<String[]> prices = w.csv("poker_price.csv", 2), cards = w.csv("poker_config.csv", 4);
			w.money(p, 0, -World.num(prices.get(Math.min(turned.size(), prices.size() - 1))[1]), null);
			String[] card = cards.get(random.nextInt(cards.size()));
			PokerInfo pi = new PokerInfo().setIndex(index).setResult(World.num(card[0])).setCount(unit * World.num(card[2]));
			turned.add(pi);
			(attack ? b.attack : b.defend).add(troop(p.id, b.fief, b.fief, attack ? 2 : 4,
					new TroopInfo().setInfosList(List.of(new ArmInfo().setId(World.num(card[1])).setCount(pi.getCount()))), null));
			touch(b);
			return out(pi);
		});
		on(CMD.MSG_REQ_MILITARY_RANK_BUY, c -> {
			Player p = c.me();
			MsgReqMilitaryRankBuy req = c.pb(new MsgReqMilitaryRankBuy());
			// The rank (prop_warrank.csv) is bought with its 元宝 (type 1) or its exploit (type 2).
			Ri r = new Ri();
			boolean found = false;
			for (String[] k : w.csv("prop_warrank.csv", 9))
				if (World.num(k[0]) == req.getRankid()) {
					found = true;
					if (req.getType() == 2) {
						exploit(p, World.num(k[7]));
						spendExploit(p, World.num(k[7]), r);
					} else
						w.money(p, 0, -World.num(k[8]), r);
					lord(p).setMilitaryRank(World.num(k[1]));
					p.touch(p.lord);
				}
			if (!found)
				throw new Fail(1);
			return out(new MsgRspMilitaryRankBuy().setRi(r.proto()).setExploit(lord(p).getExploit()));
		});
	}

	// ---- heroes, robot, guild

	private void heroes() {
		on(CMD.MSG_REQ_OTHER_USER_HERO_INFO_QUERY, c -> {
			MsgReqOtherUserHeroInfoQuery req = c.pb(new MsgReqOtherUserHeroInfoQuery());
			List<ExHeroInfo> ls = new ArrayList<ExHeroInfo>();
			for (BaseHeroInfo h : other(req.getTarget()).heroes)
				if (req.getIdsCount() == 0 || req.getIdsList().contains(h.getId()))
					ls.add(new ExHeroInfo().setCtrl(World.ctrl(0, 1)).setInfo(new HeroInfo().setBi(h)));
			return out(new HeroInfos().setInfosList(ls));
		});
		on(CMD.MSG_REQ_HERO_BUY, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			int item = in.i(), heroId = in.i();
			// The hero's price (prop_hero.csv): money, exploit, 元宝 and an item.
			Ri r = new Ri();
			for (String[] hp : w.csv("prop_hero.csv", 12))
				if (World.num(hp[0]) == heroId) {
					exploit(p, World.num(hp[8]));
					int[] it = { World.num(hp[10]), World.num(hp[11]) };
					pay(p, World.num(hp[7]), World.num(hp[9]), it[0] != 0 && it[1] > 0 ? List.of(it) : List.of(), r);
					spendExploit(p, World.num(hp[8]), r);
				}
			for (HeroShopItemInfo it : lord(p).getShopInfo().getInfosList())
				if (it.getId() == item)
					it.setBought(true);
			p.touch(p.lord);
			BaseHeroInfo h = new BaseHeroInfo().setId(w.id()).setHeroid(heroId).setLevel(1).setExp(0).setStamina(100)
					.setState(0).setFiefid(0L);
			p.add(p.heroes, h);
			return out(new MsgRspHeroEnhanceStart().setRi(r.proto()).setInfo(new HeroInfo().setBi(h)));
		});
		on(CMD.MSG_REQ_HERO_REFRESH, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			in.l();
			int type = in.i();
			Ri r = new Ri();
			for (String[] row : w.csv("hero_refresh.csv", 6))
				if (World.num(row[0]) == type)
					w.money(p, 0, -World.num(row[4]), r);
			List<HeroShopItemInfo> ls = new ArrayList<HeroShopItemInfo>();
			for (String[] row : w.csv("prop_hero.csv", 2))
				ls.add(new HeroShopItemInfo().setId(ls.size() + 1).setHeroid(World.num(row[0])).setBought(false));
			HeroShopInfo shop = lord(p).getShopInfo().setInfosList(ls);
			if (type == 1)
				shop.setNextUpdateTime(World.now() + 3600);
			p.touch(p.lord);
			return out(new MsgRspHeroRefresh().setRi(r.proto()).setShopInfo(shop));
		});
		on(CMD.MSG_REQ_HERO_ABANDON, c -> {
			Player p = c.me();
			BaseHeroInfo h = p.hero(c.in().l());
			Ri r = new Ri();
			if (h != null) {
				p.remove(p.heroes, h);
				for (String[] d : w.csv("hero_abandon_item_by_heroid.csv", 3))
					if (World.num(d[0]) == h.getHeroid())
						w.give(p, World.num(d[1]), World.num(d[2]), r);
			}
			return result(r);
		});
		on(CMD.MSG_REQ_HERO_ENHANCE_START, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseHeroInfo h = p.hero(in.l());
			int type = in.i();
			HeroArmPropInfo arm = null;
			if (h != null)
				for (HeroArmPropInfo a : h.getArmPropInfosList())
					if (a.getType() == type)
						arm = a;
			// An arm the hero lacks is refused before anything is charged.
			if (arm == null)
				throw new Fail(1);
			// An enhancement of the arm (hero_prop_upgrade.csv) costs its exploit and 元宝 and adds a
			// point to the arm's pending value, kept or dropped when the enhancing is finished.
			Ri r = new Ri();
			for (String[] u : w.csv("hero_prop_upgrade.csv", 5))
				if (World.num(u[0]) == type) {
					exploit(p, World.num(u[3]));
					w.money(p, 0, -World.num(u[4]), r);
					spendExploit(p, World.num(u[3]), r);
					p.touch(p.lord);
				}
			if (arm.getCurValue() + arm.getExtValue() < arm.getMaxValue())
				arm.setExtValue(arm.getExtValue() + 1);
			h.setState(1);
			p.touch(h);
			return out(new MsgRspHeroEnhanceStart().setRi(r.proto()).setInfo(new HeroInfo().setBi(h)));
		});
		on(CMD.MSG_REQ_HERO_ENHANCE_FINISH, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseHeroInfo h = p.hero(in.l());
			boolean keep = in.i() == 1;
			if (h == null)
				throw new Fail(1);
			for (HeroArmPropInfo a : h.getArmPropInfosList())
				a.setCurValue(a.getCurValue() + (keep ? a.getExtValue() : 0)).setExtValue(0);
			h.setState(0);
			p.touch(h);
			return out(new MsgRspHeroEnhanceFinish().setInfo(new HeroInfo().setBi(h)));
		});
		on(CMD.MSG_REQ_HERO_STAMINA_RECOVERY, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			BaseHeroInfo h = p.hero(in.l());
			if (h == null)
				throw new Fail(1);
			Ri r = new Ri();
			w.money(p, 0, -in.i(), r);
			h.setStamina(100);
			p.touch(h);
			return out(new MsgRspHeroEnhanceStart().setRi(r.proto()).setInfo(new HeroInfo().setBi(h)));
		});
		on(CMD.MSG_REQ_MACHINE_PLAY, c -> {
			Player p = c.me();
			// The machine (10 junior, 20 middle, 30 advanced) takes its price in 元宝 (prop_machine.csv,
			// types 1 to 3) and pays fruit worth the price times the rate of its wheels (three alike 36,
			// two alike 6, else 1): the fruit (prop_item.csv, type 4) of the wheel that pairs, else of
			// the first.
			int type = c.in().i() / 10, price = 0;
			for (String[] m : w.csv("prop_machine.csv", 2))
				if (World.num(m[0]) == type)
					price = World.num(m[1]);
			Ri r = new Ri();
			// A day has dict 1405,2 plays (每日水果机可使用…次); the answer says how many remain today.
			// The day's first junior play is free (its prize still worth the price); the answer says how
			// many free plays remain and when the next comes (the next day's start, in seconds).
			int today = World.now() / 86400;
			if (p.machineDay != today) {
				p.machineDay = today;
				p.machinePlays = 0;
				p.machineFree = 0;
			}
			boolean free = type == 1 && p.machineFree < 1;
			w.money(p, 0, free ? 0 : -price, r);
			if (free)
				p.machineFree++;
			p.machinePlays++;
			int a = random.nextInt(6), b = random.nextInt(6), d = random.nextInt(6);
			List<Integer> wheels = List.of(a, b, d);
			int rate = a == b && b == d ? 36 : a == b || b == d || a == d ? 6 : 1;
			int wheel = b == d ? b : a;
			List<Integer> fruits = new ArrayList<Integer>();
			for (Map.Entry<Integer, int[]> it : w.items.entrySet())
				if (it.getValue()[3] == 4 && it.getValue()[1] > 0)
					fruits.add(it.getKey());
			java.util.Collections.sort(fruits);
			if (!fruits.isEmpty()) {
				int fruit = fruits.get(wheel % fruits.size());
				w.give(p, fruit, Math.max(1, price * rate / w.items.get(fruit)[1]), r);
			}
			return out(new MsgRspMachinePlay().setWheelsList(wheels).setRi(r.proto()).setIsOnList(0)
					.setFreeResetTime((today + 1) * 86400).setFreeTimes(1 - p.machineFree).setRemainTimes(Math.max(0, w.dict(1405, 2) - p.machinePlays)));
		});
		on(CMD.MSG_REQ_HERO_SKILL_STUDY, c -> new Raw.Out().b(1).result(new Ri()).toByteArray());
		on(CMD.MSG_REQ_ROBOT_START, c -> {
			RobotInfo info = robot(c.me(), 1);
			w.robotPlant(c.me());
			return out(new MsgRspRobotStart().setInfo(info));
		});
		on(CMD.MSG_REQ_ROBOT_STOP, c -> out(new MsgRspRobotStop().setInfo(robot(c.me(), 0))));
		on(CMD.MSG_REQ_ROBOT_SET_OPTION, c -> {
			c.me().robotHigh = c.pb(new MsgReqRobotSetOption()).getHighQualitySeed();
			return new byte[0];
		});
		on(CMD.MSG_REQ_GUILD_BUILD, c -> {
			Player p = c.me();
			Guild g = new Guild(new GuildInfo().setId(nextGuild++).setName(c.in().str(20)).setLeader(p.id).setDesc("")
					.setImage(0).setAnnouncement(""));
			guilds.put(g.info.getId(), g);
			join(g, p);
			return new Raw.Out().i(g.info.getId()).result(new Ri()).toByteArray();
		});
		on(CMD.MSG_REQ_GUILD_INFO_UPDATE, c -> {
			MsgReqGuildInfoUpdate req = c.pb(new MsgReqGuildInfoUpdate());
			Guild g = guild(req.getGuildid());
			g.info.setDesc(req.getDesc()).setImage(req.getImage()).setAnnouncement(req.getAnnouncement());
			g.ver++;
			return out(req);
		});
		on(CMD.MSG_REQ_GUILD_INVITE_ASK, c -> {
			Raw.In in = c.in();
			Guild g = guild(in.i());
			Player o = other(in.i());
			g.invites.add(new GuildInviteInfo().setUserid(o.id).setTime(World.now()));
			g.ver++;
			log(o, 4, c.me(), 991, 1, g.info.getId());
			return result(new Ri());
		});
		on(CMD.MSG_REQ_GUILD_INVITE_APPROVE, c -> {
			Player p = c.me();
			Raw.In in = c.in();
			Guild g = guild(in.i());
			g.invites.removeIf(x -> x.getUserid() == p.id);
			g.ver++;
			if (in.i() == 1)
				join(g, p);
			return new byte[0];
		});
		on(CMD.MSG_REQ_GUILD_INVITE_REMOVE, c -> {
			Raw.In in = c.in();
			Guild g = guild(in.i());
			int id = in.i();
			g.invites.removeIf(x -> x.getUserid() == id);
			g.ver++;
			return new byte[0];
		});
		on(CMD.MSG_REQ_GUILD_MEMBER_QUIT, c -> {
			leave(guild(c.in().i()), c.me());
			return new byte[0];
		});
		on(CMD.MSG_REQ_GUILD_MEMBER_REMOVE, c -> {
			Raw.In in = c.in();
			Guild g = guild(in.i());
			Player o = other(in.i());
			leave(g, o);
			log(o, 4, c.me(), 991, 3, g.info.getId());
			return new byte[0];
		});
		on(CMD.MSG_REQ_GUILD_LEADER_ASSIGN, c -> {
			Raw.In in = c.in();
			Guild g = guild(in.i());
			Player o = other(in.i());
			g.info.setLeader(o.id);
			g.ver++;
			log(o, 4, c.me(), 991, 2, g.info.getId());
			return new byte[0];
		});
		on(CMD.MSG_REQ_RICH_GUILD_INFO_QUERY, c -> {
			Guild g = guild(c.body.length >= 4 ? c.in().i() : c.me().guildId);
			return out(new RichGuildInfo().setCtrl(World.ctrl(0, g.ver)).setGuildid(g.info.getId())
					.setGuildInfo(new ExGuildInfo().setCtrl(World.ctrl(0, g.ver)).setInfo(g.info))
					.setMemberInfos(new GuildMemberInfos().setUseridsList(g.members))
					.setInviteInfos(new GuildInviteInfos().setInfosList(g.invites)));
		});
		on(CMD.MSG_REQ_RICH_GUILD_VERSION_QUERY, c -> out(new MsgRspRichGuildVersionQuery().setVersion(guild(c.in().i()).ver)));
		on(CMD.MSG_REQ_OTHER_RICH_GUILD_INFO_QUERY, c -> {
			Guild g = guild(c.in().i());
			return out(new MsgRspOtherRichGuildInfoQuery().setInfo(new OtherRichGuildInfo().setInfo(g.brief())
					.setMembersList(g.members)));
		});
		on(CMD.MSG_REQ_BRIEF_GUILD_INFO_QUERY, c -> {
			Raw.In in = c.in();
			List<BriefGuildInfo> ls = new ArrayList<BriefGuildInfo>();
			for (int n = in.s(); n > 0; n--) {
				Guild g = guilds.get(in.i());
				if (g != null)
					ls.add(g.brief());
			}
			return out(new MsgRspBriefGuildInfoQuery().setInfosList(ls));
		});
	}

	/** A guild (family): its info, members, open invitations and a version moved by each change. */
	static class Guild {
		final GuildInfo info;
		final List<Integer> members = new ArrayList<Integer>();
		final List<GuildInviteInfo> invites = new ArrayList<GuildInviteInfo>();
		int ver = 1;

		Guild(GuildInfo info) {
			this.info = info;
		}

		BriefGuildInfo brief() {
			return new BriefGuildInfo().setId(info.getId()).setName(info.getName()).setLeader(info.getLeader())
					.setDesc(info.getDesc()).setImage(info.getImage());
		}
	}

	private Guild guild(int id) throws Fail {
		Guild g = guilds.get(id);
		if (g == null)
			throw new Fail(1);
		return g;
	}

	private static void join(Guild g, Player p) {
		if (!g.members.contains(p.id))
			g.members.add(p.id);
		g.ver++;
		p.guildId = g.info.getId();
		p.touch("guild");
	}

	private static void leave(Guild g, Player p) {
		g.members.remove(Integer.valueOf(p.id));
		g.ver++;
		p.guildId = 0;
		p.touch("guild");
	}

	/** The player's farming robot (open for a trial period to everyone), now running or not. */
	static RobotInfo robot(Player p, int running) {
		if (p.robotRunning != running) {
			p.robotRunning = running;
			p.touch("robot");
		}
		return new RobotInfo().setBi(new BaseRobotInfo().setOpenState(1).setRunningState(running).setStopReason(0)
				.setDeadline(World.now() + 86400).setNeedRecharge(0).setHighQualitySeed(p.robotHigh));
	}
}
