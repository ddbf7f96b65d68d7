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
			if (p != Veteran.player(s))
				return p.id;
		return 0;
	}
}
