package server;

import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseBlacklistInfo;
import com.branelia.fruit.uc.protos.BaseWishInfo;
import com.branelia.fruit.uc.protos.GuildInfo;
import com.branelia.fruit.uc.protos.GuildInviteInfo;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.MessageInfo;

/** Other players in the stand-in's world for the social job tests, and what the jobs left there. */
public class Social {

	/** A new level-20 player near nobody; a friend of the veteran (both ways) when friend is set. */
	public static int player(ServerStandIn s, String nick, boolean friend) {
		Player me = Veteran.player(s), o = s.world.player("sns-" + nick);
		o.acc.setNick(nick);
		o.role.setLevel(20);
		if (friend) {
			me.add(me.friends, Integer.valueOf(o.id));
			o.add(o.friends, Integer.valueOf(me.id));
		}
		return o.id;
	}

	/** A present from the player (given the item first) to the veteran with the skill's scheme, as a poke sends it. */
	public static void present(ServerStandIn s, int from, int skill, int scheme) {
		synchronized (s.world) {
			s.world.give(s.world.players.get(from), s.world.presents.get(skill << 8 | scheme)[3], 1, null);
			s.game.present(s.world.players.get(from), Veteran.player(s), skill, scheme, new World.Ri(), new World.Ri());
		}
	}

	/** A chat message from the player to the veteran, waiting for the veteran's heartbeat. */
	public static void say(ServerStandIn s, int from, String text) {
		synchronized (s.world) {
			Veteran.player(s).inbox.add(new MessageInfo().setId(s.world.id()).setType(1).setTime(World.now())
					.setFrom(from).setContext(text).setDuration(0));
		}
	}

	public static void regard(ServerStandIn s, int regard) {
		Veteran.player(s).role.setRegard(regard);
	}

	public static void give(ServerStandIn s, int item, int amount) {
		s.world.give(Veteran.player(s), item, amount, null);
	}

	/** The item ids in the player's store. */
	public static List<Integer> store(ServerStandIn s, int id) {
		List<Integer> ls = new ArrayList<Integer>();
		synchronized (s.world) {
			for (BaseBagItemInfo b : s.world.players.get(id).bag)
				ls.add(b.getItemid());
		}
		return ls;
	}

	/** A wish of the player's, open for a day. */
	public static void wish(ServerStandIn s, int id, int prop, String message) {
		Player o = s.world.players.get(id);
		o.add(o.wishes, new BaseWishInfo().setId(s.world.id()).setUserid(id).setStartTime(World.now())
				.setEndTime(World.now() + 86400).setUpdateTime(World.now()).setPropid(prop).setWishAmount(1).setFiller(0)
				.setMessage(message));
	}

	/** Who filled the player's last wish (0 for nobody). */
	public static int filler(ServerStandIn s, int id) {
		synchronized (s.world) {
			List<BaseWishInfo> ws = s.world.players.get(id).wishes;
			return ws.get(ws.size() - 1).getFiller();
		}
	}

	public static void learn(ServerStandIn s, int skill) {
		Veteran.player(s).skills.add(skill);
	}

	/** The texts of the chat messages waiting for the player. */
	public static List<String> inbox(ServerStandIn s, int id) {
		List<String> ls = new ArrayList<String>();
		synchronized (s.world) {
			for (MessageInfo m : s.world.players.get(id).inbox)
				ls.add(m.getContext());
		}
		return ls;
	}

	/** The player's logs as "type:stid" (a poke: 4 and the skill). */
	public static List<String> logs(ServerStandIn s, int id) {
		List<String> ls = new ArrayList<String>();
		synchronized (s.world) {
			for (LogInfo l : s.world.players.get(id).logs)
				ls.add(l.getType() + ":" + l.getStid());
		}
		return ls;
	}

	/** The words the player's logs carry. */
	public static List<String> words(ServerStandIn s, int id) {
		List<String> ls = new ArrayList<String>();
		synchronized (s.world) {
			for (LogInfo l : s.world.players.get(id).logs)
				ls.add(l.getContext());
		}
		return ls;
	}

	public static int money(ServerStandIn s, int id) {
		return s.world.players.get(id).money();
	}

	public static List<Integer> friends(ServerStandIn s) {
		synchronized (s.world) {
			return new ArrayList<Integer>(Veteran.player(s).friends);
		}
	}

	public static List<Integer> blacklist(ServerStandIn s) {
		List<Integer> ls = new ArrayList<Integer>();
		synchronized (s.world) {
			for (BaseBlacklistInfo b : Veteran.player(s).blacklist)
				ls.add(b.getUserid());
		}
		return ls;
	}

	public static int meetType(ServerStandIn s) {
		return Veteran.player(s).role.getMeetType();
	}

	/** The name of the veteran's guild ("" without one). */
	public static String guild(ServerStandIn s) {
		synchronized (s.world) {
			Game.Guild g = s.game.guilds.get(Veteran.player(s).guildId);
			return g == null ? "" : g.info.getName();
		}
	}

	/** A guild led by the player, which invites the veteran (an invitation log waits in the veteran's logs). */
	public static void guildInviting(ServerStandIn s, int leader, String name) {
		Player l = s.world.players.get(leader), me = Veteran.player(s);
		Game.Guild g = new Game.Guild(new GuildInfo().setId(900 + s.game.guilds.size()).setName(name).setLeader(leader)
				.setDesc("").setImage(0).setAnnouncement(""));
		s.game.guilds.put(g.info.getId(), g);
		g.members.add(leader);
		l.guildId = g.info.getId();
		g.invites.add(new GuildInviteInfo().setUserid(me.id).setTime(World.now()));
		me.logs.add(new LogInfo().setId(s.world.id()).setType(4).setTime(World.now()).setPos(l.pos()).setActive(leader)
				.setPassive(me.id).setStid(991).setScheme(1).setContext("").setCount(0).setGuildid(g.info.getId()));
	}

	/** The players the veteran's guild has invited. */
	public static List<Integer> invited(ServerStandIn s) {
		List<Integer> ls = new ArrayList<Integer>();
		synchronized (s.world) {
			for (GuildInviteInfo i : s.game.guilds.get(Veteran.player(s).guildId).invites)
				ls.add(i.getUserid());
		}
		return ls;
	}

	/** The messages of the veteran's wishes. */
	public static List<String> wishes(ServerStandIn s) {
		List<String> ls = new ArrayList<String>();
		synchronized (s.world) {
			for (BaseWishInfo w : Veteran.player(s).wishes)
				ls.add(w.getMessage());
		}
		return ls;
	}

	/** The flowers given to the veteran's wishes. */
	public static int flowers(ServerStandIn s) {
		int n = 0;
		synchronized (s.world) {
			for (int f : Veteran.player(s).flowers.values())
				n += f;
		}
		return n;
	}

	/** The tile of another player who stands on the map. */
	public static long someoneOnTheMap(ServerStandIn s) {
		synchronized (s.world) {
			for (Player p : s.world.players.values())
				if (p != Veteran.player(s) && p.pos() != 0)
					return p.pos();
		}
		return 0;
	}
}
