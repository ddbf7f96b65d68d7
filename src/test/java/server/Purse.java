package server;

/** The 元宝 of the stand-in's players, for the recharge job tests. */
public class Purse {

	public static int funds(ServerStandIn s, int userId) {
		return s.world.players.get(userId).role.getCurrency();
	}

	public static void setVeteranFunds(ServerStandIn s, int funds) {
		Veteran.player(s).role.setCurrency(funds);
	}

	/** A player of the world other than the veteran. */
	public static int neighbour(ServerStandIn s) {
		for (Player p : s.world.players.values())
			// 10000 is the service account; the recharge window takes player ids from 100000 on.
			if (p != Veteran.player(s) && p.id >= 100000)
				return p.id;
		return 0;
	}
}
