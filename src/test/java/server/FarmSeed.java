package server;

import com.branelia.fruit.uc.protos.BaseFarmInfo;
import com.branelia.fruit.uc.protos.BaseSiteInfo;

/** What the farm and quest job tests put into and read from the stand-in's world. */
public class FarmSeed {

	/** A site of the prop on the tile for a day, of type state (0 a garden, 1 an item to pick up). */
	public static long site(ServerStandIn s, long tile, int propId, int state) {
		BaseSiteInfo si = new BaseSiteInfo().setId(s.world.id()).setPos(tile).setPropid(propId)
				.setStart(World.now() + 86400).setState(state).setExplorer(0);
		s.world.sites.put(si.getId(), si);
		return si.getId();
	}

	/** An item the world has put on the map in the area of the tile. */
	public static long mapItem(ServerStandIn s, long tile) {
		s.world.near(tile);
		for (BaseSiteInfo si : s.world.sites.values())
			if (si.getState() == 1 && World.fiefOf(si.getPos()) == World.fiefOf(tile))
				return si.getId();
		return 0;
	}

	public static int propOf(ServerStandIn s, long siteId) {
		return s.world.sites.get(siteId).getPropid();
	}

	/** The veteran's free farmers. */
	public static int farmersLeft(ServerStandIn s) {
		return Veteran.player(s).role.getCurFarmer();
	}

	public static java.util.List<BaseFarmInfo> farms(ServerStandIn s) {
		return s.world.farmsOf(Veteran.player(s).id);
	}

	public static int guardLevel(ServerStandIn s) {
		return Veteran.player(s).role.getGuardLevel();
	}

	public static boolean hasSite(ServerStandIn s, long siteId) {
		return s.world.sites.containsKey(siteId);
	}

	/** A farm of the veteran's on the site, sown ago seconds back. */
	public static long farm(ServerStandIn s, long siteId, int seed, int ago, long flag) {
		int[] sp = s.world.seeds.get(seed);
		BaseFarmInfo f = s.world.plant(Veteran.player(s), s.world.sites.get(siteId), seed, sp, World.now() - ago);
		f.setFlag(flag);
		return f.getId();
	}

	/** A farm of the player's (by id) on the site, sown ago seconds back. */
	public static long farmOf(ServerStandIn s, int userId, long siteId, int seed, int ago) {
		return s.world.plant(s.world.players.get(userId), s.world.sites.get(siteId), seed, s.world.seeds.get(seed),
				World.now() - ago).getId();
	}

	/** Ripens the farm, as if its growing time had passed; the player hears of it at the next sync. */
	public static void ripen(ServerStandIn s, long farmId) {
		BaseFarmInfo f = s.world.farms.get(farmId);
		f.setStart(World.now() - f.getDuration());
		s.world.players.get(f.getUserid()).touch(f);
	}

	/** The farm as the world holds it now, null when gone. */
	public static BaseFarmInfo farm(ServerStandIn s, long farmId) {
		return s.world.farms.get(farmId);
	}

	/** The veteran's farm on the site, null when none. */
	public static BaseFarmInfo farmOn(ServerStandIn s, long siteId) {
		for (BaseFarmInfo f : s.world.farmsOf(Veteran.player(s).id))
			if (f.getSiteid() == siteId)
				return f;
		return null;
	}

	/** How many sites the veteran has explored first. */
	public static int explored(ServerStandIn s) {
		int n = 0;
		for (BaseSiteInfo si : s.world.sites.values())
			if (si.getExplorer() == Veteran.player(s).id)
				n++;
		return n;
	}

	/** The site of the neighbour's ripe farm (the stand-in's first map area). */
	public static long neighbourSite(ServerStandIn s) {
		for (BaseFarmInfo f : s.world.farms.values())
			if (f.getUserid() != Veteran.player(s).id)
				return f.getSiteid();
		return 0;
	}

	public static String boardTitle(ServerStandIn s) {
		return Veteran.player(s).role.getFarmShowInfo().getTitle();
	}

	public static java.util.List<Integer> skills(ServerStandIn s) {
		return Veteran.player(s).skills;
	}

	public static boolean robotRunning(ServerStandIn s) {
		return Veteran.player(s).robotRunning == 1;
	}

	public static boolean hasQuest(ServerStandIn s, int questId) {
		return Veteran.player(s).quest(questId) != null;
	}

	/** Puts the veteran at the level, exp into it. */
	public static void level(ServerStandIn s, int level, int exp) {
		Veteran.player(s).role.setLevel(level).setExp(exp);
	}

	/** The veteran's level and exp into it, as level/exp. */
	public static String level(ServerStandIn s) {
		return Veteran.player(s).level() + "/" + Veteran.player(s).role.getExp();
	}

	/** Whether the player of "uc1" has finished the tutorial. */
	public static boolean trained(ServerStandIn s) {
		return Veteran.player(s).role.getTraining();
	}
}
