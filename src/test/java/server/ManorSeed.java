package server;

import java.util.ArrayList;
import java.util.List;

import com.branelia.fruit.uc.protos.BaseBagItemInfo;
import com.branelia.fruit.uc.protos.BaseBuildingInfo;
import com.branelia.fruit.uc.protos.BaseManorInfo;
import com.branelia.fruit.uc.protos.BuildingStatusInfo;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.protos.TroopInfo;

/** What the store and manor job tests put into and read from the veteran's record in the stand-in. */
public class ManorSeed {

	public static void give(ServerStandIn s, int itemId, int amount) {
		s.world.give(Veteran.player(s), itemId, amount, null);
	}

	/** How many of the item the veteran's store holds. */
	public static int amount(ServerStandIn s, int itemId) {
		int n = 0;
		for (BaseBagItemInfo b : Veteran.player(s).bag)
			if (b.getItemid() == itemId)
				n += b.getAmount();
		return n;
	}

	public static int money(ServerStandIn s) {
		return Veteran.player(s).money();
	}

	public static void setMoney(ServerStandIn s, int money) {
		Veteran.player(s).role.setMoney(money);
	}

	/** The item's listed price {money, funds} and sale price. */
	public static int[] price(ServerStandIn s, int itemId) {
		int[] it = s.world.items.get(itemId);
		return new int[] { it[0], it[2], it[1] };
	}

	public static boolean locked(ServerStandIn s, int itemId) {
		for (BaseBagItemInfo b : Veteran.player(s).bag)
			if (b.getItemid() == itemId)
				return b.getLock() == 1;
		return false;
	}

	/** The tile of the veteran's manor, 0 when there is none. */
	public static long manorPos(ServerStandIn s) {
		Player p = Veteran.player(s);
		return p.manor == null ? 0 : p.manor.getPos();
	}

	/** The tile of the player's manor. */
	public static long manorPosOf(ServerStandIn s, int userId) {
		return s.world.players.get(userId).manor.getPos();
	}

	/** A manor on the home tile with its castle at (0, 0) and the buildings (item ids) in a row beside it. */
	public static void manor(ServerStandIn s, int... buildings) {
		Player p = Veteran.player(s);
		s.world.near(WarSeed.HOME);
		p.manor = new BaseManorInfo().setId(s.world.id()).setUserid(p.id).setPos(WarSeed.HOME).setItemid(5981)
				.setName("家").setArea(15L).setCurPop(50).setTotPop(100).setCurClean(80).setTotClean(80).setShow(1)
				.setUpdate(World.now()).setFlag(0L).setAccidentParam(0).setLastDraftRewardAcceptTime(0).setNextRiseTime(0)
				.setTroopInfo(new TroopInfo());
		building(s, 5981, false, 0, 0);
		for (int k = 0; k < buildings.length; k++)
			building(s, buildings[k], false, 4 + 3 * k, 2);
	}

	public static long building(ServerStandIn s, int item, boolean bag, int x, int y) {
		return building(s, Veteran.player(s), item, bag, x, y);
	}

	private static long building(ServerStandIn s, Player p, int item, boolean bag, int x, int y) {
		BaseBuildingInfo b = new BaseBuildingInfo().setId(s.world.id()).setItemid(item).setBag(bag)
				.setPos(new Point().setX(x).setY(y)).setDirection(0).setFlag(0).setPresentLogid(0L);
		p.add(p.buildings, b);
		return b.getId();
	}

	/** The veteran's building record with the id, null when it is gone. */
	public static BaseBuildingInfo building(ServerStandIn s, long id) {
		return Veteran.player(s).building(id);
	}

	/** A building (item id) placed in the player's manor, beside its castle. */
	public static long building(ServerStandIn s, int userId, int item) {
		return building(s, s.world.players.get(userId), item, false, 4, 2);
	}

	/** A building (item id) placed in the player's manor at (x, y). */
	public static long building(ServerStandIn s, int userId, int item, int x, int y) {
		return building(s, s.world.players.get(userId), item, false, x, y);
	}

	/** A factory in the player's manor beside its house, making army food (scheme 1) for the hour to come. */
	public static long producing(ServerStandIn s, int userId) {
		Player p = s.world.players.get(userId);
		long id = building(s, p, 5029, false, 1, 4);
		p.building(id).setSisList(new ArrayList<BuildingStatusInfo>(List.of(new BuildingStatusInfo().setId(1).setValue(3001),
				new BuildingStatusInfo().setId(2).setValue(World.now() + 3600), new BuildingStatusInfo().setId(15).setValue(1),
				new BuildingStatusInfo().setId(16).setValue(1))));
		return id;
	}

	/** Another player with a manor (the stand-in's neighbour) and his nick. */
	public static String[] neighbour(ServerStandIn s) {
		for (Player p : s.world.players.values())
			if (p != Veteran.player(s) && p.manor != null)
				return new String[] { "" + p.id, p.acc.getNick() };
		return null;
	}

	public static BaseManorInfo manorOf(ServerStandIn s) {
		return Veteran.player(s).manor;
	}

	/** The id of the veteran's (first) building of the item. */
	public static long placed(ServerStandIn s, int item) {
		for (BaseBuildingInfo b : Veteran.player(s).buildings)
			if (b.getItemid() == item)
				return b.getId();
		return 0;
	}

	/** Marks the building broken since a minute ago (status 8). */
	public static void broken(ServerStandIn s, long id) {
		Veteran.player(s).building(id).setSisList(
				new ArrayList<BuildingStatusInfo>(List.of(new BuildingStatusInfo().setId(8).setValue(World.now() - 60))));
	}

	/** Monsters raid the veteran's manor (flag bit 3), defended by 10 soldiers of arm 1: 18 raiders come. */
	public static void raid(ServerStandIn s) {
		Player p = Veteran.player(s);
		p.manor.setFlag(1L << 3).setAccidentParam(200).setTroopInfo(WarSeed.soldiers(10));
	}

	/** The building's status with the id, -1 when it has none. */
	public static int status(ServerStandIn s, long id, int statusId) {
		return status(s, Veteran.player(s).id, id, statusId);
	}

	/** The status with the id of the player's building, -1 when it has none. */
	public static int status(ServerStandIn s, int userId, long id, int statusId) {
		for (BuildingStatusInfo x : s.world.players.get(userId).building(id).getSisList())
			if (x.getId() == statusId)
				return x.getValue();
		return -1;
	}

	/** The time (as the world keeps it) seconds ago. */
	public static int ago(int seconds) {
		return World.now() - seconds;
	}

	/** Sets the building's statuses {id, value}. */
	public static void statuses(ServerStandIn s, long id, int[]... sis) {
		statuses(s, Veteran.player(s).id, id, sis);
	}

	/** Sets the statuses {id, value} of the player's building. */
	public static void statuses(ServerStandIn s, int userId, long id, int[]... sis) {
		List<BuildingStatusInfo> ls = new ArrayList<BuildingStatusInfo>();
		for (int[] x : sis)
			ls.add(new BuildingStatusInfo().setId(x[0]).setValue(x[1]));
		s.world.players.get(userId).building(id).setSisList(ls);
	}

	/** The lord of the home fief drafted soldiers there a minute ago, paying its manors the money. */
	public static void drafted(ServerStandIn s, int money, int soldiers) {
		long fief = World.fiefOf(WarSeed.HOME);
		s.world.fiefs.get(fief).setLastDraftReward(money).setDraftRewardTime(World.now() - 60);
		s.game.drafted.put(fief, soldiers);
	}
}
