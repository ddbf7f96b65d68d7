package server;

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
		Player v = Veteran.player(s), o = s.world.players.get(from);
		v.logs.add(new LogInfo().setId(s.world.id()).setType(4).setTime(World.now()).setPos(o.pos())
				.setActive(o.id).setPassive(v.id).setStid(skill).setScheme(0).setContext("").setCount(0)
				.setGuildid(0));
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
