package server;

import com.branelia.fruit.uc.protos.BaseMoveTroopInfo;

/** What the battle job tests put into and read from the world: a foe's attack on a fief, the battles. */
public class BattleSeed {

	/** Another lord (from a fief far off) falls with n soldiers on the fief. */
	public static void attack(ServerStandIn s, long fief, int n) {
		Player foe = s.world.player("foe");
		foe.acc.setNick("敌将");
		s.game.battle(foe.id, World.tile(World.tx(fief) + 9, World.ty(fief)), s.world.fiefs.get(fief), WarSeed.soldiers(n));
	}

	/** The soldiers of one side (attack or defence) of the battle over the fief. */
	public static int soldiers(ServerStandIn s, long fief, boolean attack) {
		int n = 0;
		World.Battle b = s.world.battles.get(fief);
		for (BaseMoveTroopInfo t : attack ? b.attack : b.defend)
			n += WarSeed.soldiers(t.getTroopInfo());
		return n;
	}

	/** The veteran's reinforcing troops (role 4) on the defence of the battle over the fief. */
	public static int reinforcements(ServerStandIn s, long fief) {
		int n = 0;
		for (BaseMoveTroopInfo t : s.world.battles.get(fief).defend)
			if (t.getRole() == 4 && t.getUserid() == Veteran.player(s).id)
				n += WarSeed.soldiers(t.getTroopInfo());
		return n;
	}

	/** The fief the veteran's open battle attacks, 0 when there is none. */
	public static long attacked(ServerStandIn s) {
		for (World.Battle b : s.world.battles.values())
			if (b.attacker == Veteran.player(s).id && b.state != 4)
				return b.fief;
		return 0;
	}

	public static boolean fought(ServerStandIn s, long fief) {
		return s.world.battles.get(fief).state == 4 && !s.world.battleLogs.isEmpty();
	}
}
