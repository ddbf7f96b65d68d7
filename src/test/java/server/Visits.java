package server;

/** A new player part way along the level-1 quest line, for the quest job tests. */
public class Visits {

	/**
	 * The veteran made a level-1 player holding the quest, each quest before it given in turn; his
	 * friend (as 14010 adds one) has a farm. Returns the friend's id.
	 */
	public static int at(ServerStandIn s, int quest, String friend) {
		Player p = Veteran.player(s);
		p.role.setLevel(1).setExp(0);
		while (p.quest(quest) == null) {
			p.quests.clear();
			s.world.quests(p);
		}
		int id = Social.player(s, friend, true);
		long site = FarmSeed.site(s, World.tile(1, 1), s.world.siteProps.get(0), 0);
		int seed = s.world.seeds.keySet().iterator().next();
		s.world.plant(s.world.players.get(id), s.world.sites.get(site), seed, s.world.seeds.get(seed), World.now());
		return id;
	}
}
