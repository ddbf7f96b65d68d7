package server;

import java.io.IOException;

/**
 * The test side of the server stand-in: a world in which the first UC id to sign in ("uc1") is a
 * player who has played before (past the tutorial, at a level that opens every part of the game).
 */
public class Veteran {
	public static final int LEVEL = 30;

	public static ServerStandIn start() throws IOException {
		ServerStandIn s = ServerStandIn.start();
		Player p = s.world.player("uc1");
		p.psw = "veteran";
		p.acc.setNick("老农");
		p.role.setTraining(true).setLevel(LEVEL).setMoney(100000).setCurrency(1000);
		return s;
	}

	/** The player's record in the stand-in's world, to see what a job changed there. */
	public static Player player(ServerStandIn s) {
		return s.world.player("uc1");
	}
}
