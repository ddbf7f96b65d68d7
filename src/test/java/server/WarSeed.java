package server;

import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.protos.ArmInfo;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BaseFiefInfo;
import com.branelia.fruit.uc.protos.BaseHeroInfo;
import com.branelia.fruit.uc.protos.BaseManorInfo;
import com.branelia.fruit.uc.protos.HeroArmPropInfo;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.protos.TroopInfo;

/** What the war job tests put into and read from the veteran's record: manor, soldiers, heroes, fiefs. */
public class WarSeed {
	public static final int BARRACKS = 5089, TAVERN = 5091, TRAINING = 5093;
	/** The tile of the host's location (StartGame). */
	public static final long HOME = World.tile((116397500 + 180000000) / World.TILE, (39908700 + 90000000) / World.TILE);

	static TroopInfo soldiers(int n) {
		List<ArmInfo> ls = new ArrayList<ArmInfo>();
		ls.add(new ArmInfo().setId(1).setCount(n));
		return new TroopInfo().setInfosList(ls);
	}

	/** A manor on the home tile holding soldiers of arm 1, with the buildings (item ids) placed in it. */
	public static void manor(ServerStandIn s, int soldiers, int... buildings) {
		Player p = Veteran.player(s);
		s.world.near(HOME);
		p.manor = new BaseManorInfo().setId(s.world.id()).setUserid(p.id).setPos(HOME).setItemid(5981).setName("家")
				.setArea(0L).setCurPop(50).setTotPop(100).setCurClean(80).setTotClean(80).setShow(1).setUpdate(0)
				.setFlag(0L).setAccidentParam(0).setLastDraftRewardAcceptTime(0).setNextRiseTime(0)
				.setTroopInfo(soldiers(soldiers));
		for (int item : buildings)
			p.add(p.buildings, new BaseBuildingInfo().setId(s.world.id()).setItemid(item).setBag(false)
					.setPos(new Point().setX(0).setY(0)).setDirection(0).setFlag(0).setPresentLogid(0L));
		Game.lord(p);
	}

	/** A hero of the veteran, skilled in arm 1 (0 of 100 points). */
	public static long hero(ServerStandIn s, int heroId) {
		Player p = Veteran.player(s);
		BaseHeroInfo h = new BaseHeroInfo().setId(s.world.id()).setHeroid(heroId).setLevel(1).setExp(0).setStamina(100)
				.setState(0).setFiefid(0L).setArmPropInfosList(new ArrayList<HeroArmPropInfo>(
						List.of(new HeroArmPropInfo().setType(1).setCurValue(0).setMaxValue(100).setExtValue(0))));
		p.add(p.heroes, h);
		return h.getId();
	}

	/** Makes the veteran lord of the fief dx fiefs east of its home, holding the soldiers and 500 tax; returns its id. */
	public static long fief(ServerStandIn s, int dx, int soldiers) {
		long id = World.tile(World.tx(World.fiefOf(HOME)) + dx, World.ty(World.fiefOf(HOME)));
		s.world.near(World.tile(World.tx(id) * World.BLOCK + 2, World.ty(id) * World.BLOCK + 2));
		s.game.conquer(Veteran.player(s), s.world.fiefs.get(id), soldiers(soldiers));
		s.world.fiefs.get(id).setTax(500);
		return id;
	}

	/** Keeps the fief dx fiefs east of home among the veteran's favourites; returns its id. */
	public static long favorite(ServerStandIn s, int dx) {
		long id = World.tile(World.tx(World.fiefOf(HOME)) + dx, World.ty(World.fiefOf(HOME)));
		s.world.near(World.tile(World.tx(id) * World.BLOCK + 2, World.ty(id) * World.BLOCK + 2));
		Veteran.player(s).favorites.add(id);
		return id;
	}

	public static List<Long> favorites(ServerStandIn s) {
		return Veteran.player(s).favorites;
	}

	public static int soldiers(TroopInfo t) {
		int n = 0;
		for (ArmInfo a : t.getInfosList())
			n += a.getCount();
		return n;
	}

	public static int manorSoldiers(ServerStandIn s) {
		return soldiers(Veteran.player(s).manor.getTroopInfo());
	}

	public static BaseManorInfo manor(ServerStandIn s) {
		return Veteran.player(s).manor;
	}

	public static BaseFiefInfo fief(ServerStandIn s, long id) {
		return s.world.fiefs.get(id);
	}

	public static List<Long> fiefs(ServerStandIn s) {
		return Veteran.player(s).fiefs;
	}

	public static List<BaseHeroInfo> heroes(ServerStandIn s) {
		return Veteran.player(s).heroes;
	}

	public static String title(ServerStandIn s) {
		return Veteran.player(s).lord.getTitle();
	}

	/** The veteran lord's exploit, and sets it when n is given. */
	public static int exploit(ServerStandIn s, int... n) {
		if (n.length > 0)
			Veteran.player(s).lord.setExploit(n[0]);
		return Veteran.player(s).lord.getExploit();
	}

	public static int rank(ServerStandIn s) {
		return Veteran.player(s).lord.getMilitaryRank();
	}

	public static int currency(ServerStandIn s) {
		return Veteran.player(s).role.getCurrency();
	}

	public static int money(ServerStandIn s) {
		return Veteran.player(s).money();
	}
}
