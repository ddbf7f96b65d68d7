package server;

import java.util.List;

import com.branelia.fruit.uc.protos.BaseFiefInfo;
import com.branelia.fruit.uc.protos.BaseMedalInfo;
import com.branelia.fruit.uc.protos.LogInfo;

/** What the account and profile job tests put into the stand-in's world and read back. */
public class ProfileSeed {

	/** Another player past the tutorial; answers the id. */
	public static int neighbour(ServerStandIn s, String nick, int money) {
		Player p = s.world.player("uc-" + nick);
		p.acc.setNick(nick);
		p.role.setTraining(true).setLevel(10).setMoney(money);
		return p.id;
	}

	/** A poke with the skill by the other player, in the veteran's log. */
	public static void poke(ServerStandIn s, int from, int skill) {
		log(s, from, 4, skill);
	}

	/** A log of the type by the other player in the veteran's logs, about the skill or item stid, with params. */
	public static void log(ServerStandIn s, int from, int type, int stid, Long... params) {
		Player v = Veteran.player(s), o = s.world.players.get(from);
		v.logs.add(new LogInfo().setId(s.world.id()).setType(type).setTime(World.now()).setPos(o.pos())
				.setActive(o.id).setPassive(v.id).setStid(stid).setScheme(0).setContext("").setCount(0)
				.setGuildid(0).setParamsList(List.of(params)));
	}

	/** The veteran's harvests of the fruit: picked and stolen. */
	public static void harvested(ServerStandIn s, int fruit, int picked, int stolen) {
		Veteran.player(s).stats.put(fruit, new int[] { picked, stolen });
	}

	/** Tax waiting in each fief that has a lord. */
	public static void tax(ServerStandIn s, int tax) {
		synchronized (s.world) {
			for (BaseFiefInfo f : s.world.fiefs.values())
				if (f.getUserid() != 0)
					f.setTax(tax);
		}
	}

	/** The veteran's 元宝. */
	public static int funds(ServerStandIn s) {
		return Veteran.player(s).role.getCurrency();
	}

	/** The item ids in the veteran's store. */
	public static List<Integer> store(ServerStandIn s) {
		return Social.store(s, Veteran.player(s).id);
	}

	/** A medal the veteran holds (the sync names a medal by its record id). */
	public static void medal(ServerStandIn s, int medal) {
		Veteran.player(s).medals.add(new BaseMedalInfo().setId((long) medal).setMedalid(medal).setTime(World.now()));
	}

	/** A player of another UC id, with a password and the mobile bound to it; answers the id. */
	public static int lost(ServerStandIn s, String nick, String mobile) {
		Player p = s.world.players.get(neighbour(s, nick, 1000));
		p.psw = "lost";
		p.acc.setMobile(mobile);
		return p.id;
	}

	public static void email(ServerStandIn s, String email) {
		Veteran.player(s).acc.setEmail(email);
	}

	/** The veteran's email, mobile and ID card number as the stand-in holds them. */
	public static String[] bound(ServerStandIn s) {
		Player v = Veteran.player(s);
		return new String[] { v.acc.getEmail(), v.acc.getMobile(), v.acc.getIdCardNumber() };
	}

	/** The veteran's nickname, sex, blood type and avatar as the stand-in holds them. */
	public static Object[] profile(ServerStandIn s) {
		Player v = Veteran.player(s);
		return new Object[] { v.acc.getNick(), v.acc.getSex(), v.acc.getBlood(), v.acc.getImage() };
	}

	public static boolean friends(ServerStandIn s, int other) {
		return Veteran.player(s).friends.contains(other);
	}
}
