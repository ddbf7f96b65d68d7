package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.HouseFuncBt;
import com.branelia.fruit.uc.protos.Point;
import com.branelia.fruit.uc.ui.ManorMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.ManorSeed;
import server.ServerStandIn;
import server.Veteran;

/** Buy a manor, sell a stored building, rename the manor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManorJobsTest {


	/** From the main screen to the manor map and its menu (the switch menu's manor entry). */
	static void houseMenu() throws Exception {
		// The switch menu has to open first; its manor entry is tapped only after that.
		tap(R.id.farmSwitch);
		tap(R.id.switchHouseBt);
	}

	/** The first free tile that shows amid the screen, between the hint on top and the menu bar. */
	static View freeSpot(ViewGroup spots) {
		// One buffer is reused, first for the menu bar's window position and then for each tile's.
		int[] at = new int[2];
		activity.findViewById(R.id.menuBar).getLocationInWindow(at);
		int bottom = at[1];
		for (int i = 0; i < spots.getChildCount(); i++) {
			View v = spots.getChildAt(i);
			v.getLocationInWindow(at);
			// A tile qualifies only if it lies fully within the root's width, its top is below a
			// third of the menu bar's top, and its bottom is above that top. With the bar at y
			// 900, a tile must start below 300 and end above 900. Null means no tile qualifies
			// yet, and callers poll on that.
			if (at[0] >= 0 && at[0] + v.getWidth() <= spots.getRootView().getWidth() && at[1] > bottom / 3
					&& at[1] + v.getHeight() < bottom)
				return v;
		}
		return null;
	}

	/** The nearest view around the view with the id inside that holds a view with the other id. */
	static View around(int id, int other) {
		View v = activity.findViewById(id);
		// findViewById also matches the view itself, so the start view comes back when it holds
		// other. The walk needs some ancestor to hold that id.
		while (v.findViewById(other) == null)
			v = (View) v.getParent();
		return v;
	}

	@Test
	public void buyAManorAndPlaceIt() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.give(server, 2001, 10); // the manor's materials
		try {
			veteran();
			houseMenu();
			tap(R.id.manorBt);
			tap(dialog(), R.id.okBt);
			ViewGroup spots = (ViewGroup) activity.findViewById(R.id.hotspotContent);
			// spots is looked up once; the poll only waits for one of its tiles to lie on screen.
			until("free tiles shown", () -> spots != null && freeSpot(spots) != null);
			View spot = freeSpot(spots);
			tap(spot);
			// The pause lets the confirm dialog appear before it is tapped.
			idle(300);
			tap(dialog(), R.id.okBt);
			until("bought", () -> ManorSeed.manorPos(server) != 0);
			// The tapped tile's tag is the position the server records for the manor.
			assertEquals(spot.getTag(), ManorSeed.manorPos(server));
			until("the manor known", () -> Account.manorCache.getMannor() != null);
			// The 10 seeded materials of item 2001 are all spent, so their amount is 0, and 500
			// comes off the starting 100000.
			assertEquals(100000 - 500, ManorSeed.money(server));
			assertEquals(0, ManorSeed.amount(server, 2001));
		} finally {
			server.stop();
		}
	}

	@Test
	public void renameMyManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		try {
			veteran();
			houseMenu();
			tap(R.id.manorBt);
			until("the manor open", () -> StartGame.shown(activity, R.id.planning));
			// The container around the planning control that also holds the account bar is found,
			// so the tap lands on that bar.
			tap(around(R.id.planning, R.id.accountBar), R.id.accountBar);
			tap(R.id.rename);
			((EditText) dialog().findViewById(R.id.manorName)).setText("果园山庄");
			tap(dialog(), R.id.okBt);
			until("renamed", () -> "果园山庄".equals(ManorSeed.manorOf(server).getName()));
			until("told", () -> alert().contains("重命名成功"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void sellAStoredBuilding() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		// The building is seeded with the true flag, the one placeAStoredBuilding watches being
		// cleared, so it shows in the store. Selling deletes it on the server.
		long bed = ManorSeed.building(server, 5009, true, 0, 0);
		try {
			veteran();
			houseMenu();
			tap(R.id.houseStoreBt);
			ViewGroup store = (ViewGroup) activity.findViewById(R.id.gridView);
			until("the buildings listed", () -> store.getChildCount() > 0);
			tap(store.getChildAt(0));
			idle(300);
			tap(dialog(), R.id.sellBt);
			tap(dialog(), R.id.sellBtn);
			until("sold", () -> ManorSeed.building(server, bed) == null);
			// The sale credits 50 on top of 100000.
			assertEquals(100000 + 50, ManorSeed.money(server));
		} finally {
			server.stop();
		}
	}

	/** A stored 花坛 (prop_building: level 1, 1 by 1) shows its level and its size. */
	@Test
	public void aStoredBuildingShowsItsLevelAndSize() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.building(server, 5009, true, 0, 0);
		try {
			veteran();
			houseMenu();
			tap(R.id.houseStoreBt);
			ViewGroup store = (ViewGroup) activity.findViewById(R.id.gridView);
			until("the buildings listed", () -> store.getChildCount() > 0);
			// The row's own text is the failure message, so a mismatch shows what was rendered.
			assertTrue(text(store.getChildAt(0)), text(store.getChildAt(0)).startsWith("花坛\nX1\n1X1\n"));
		} finally {
			server.stop();
		}
	}

	/** A stored building is put in my manor from the store, the manor map not yet open. */
	@Test
	public void placeAStoredBuilding() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.building(server, ManorSeed.placed(server, 5981)).setPos(new Point().setX(-8).setY(-8));
		long bed = ManorSeed.building(server, 5009, true, 0, 0);
		try {
			veteran();
			houseMenu();
			tap(R.id.houseStoreBt);
			ViewGroup store = (ViewGroup) activity.findViewById(R.id.gridView);
			until("the buildings listed", () -> store.getChildCount() > 0);
			tap(store.getChildAt(0));
			idle(300);
			tap(dialog(), R.id.putBt);
			until("the manor open", () -> ctr().getMyManorMap() != null && ctr().getMyManorMap().getWidth() > 0);
			ManorMap map = ctr().getMyManorMap();
			BuildingJobsTest.ready(map);
			// Both fields are read by reflection. A selected house means the bed is on the map,
			// and the third function button's rectangle gives the map coordinates for the
			// confirming tap.
			until("the bed on the map", () -> ReflectionHelpers.getField(map, "selectedHouse") != null);
			Rect ok = ((HouseFuncBt[]) ReflectionHelpers.getField(map, "funbts"))[2].getDrawRect();
			BuildingJobsTest.tapMap(map, ok.centerX(), ok.centerY());
			// Placing clears the building's bag flag on the server.
			until("placed", () -> !ManorSeed.building(server, bed).getBag());
		} finally {
			server.stop();
		}
	}

	/** In a manor of 50 people with three 水果店 a sale goes at the goods list's speed and ends at the detail's 实际时间. */
	@Test
	public void aSaleEndsAtTheShopsRealTime() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5571, 5571, 5571);
		ManorSeed.give(server, 2901, 40);
		long shop = ManorSeed.placed(server, 5571);
		try {
			ManorMap map = BuildingJobsTest.openManor();
			BuildingJobsTest.tapHouse(map, shop);
			tap(R.id.addGoods);
			View decor = activity.getWindow().getDecorView();
			until("the fruit listed", () -> BuildingJobsTest.shown(decor, R.id.listView) != null
					&& text(BuildingJobsTest.shown(decor, R.id.listView)).contains("冰糖瓜"));
			ViewGroup list = (ViewGroup) BuildingJobsTest.shown(decor, R.id.listView);
			// Every row naming the fruit is checked and tapped, since the loop has no break.
			for (int i = 0; i < list.getChildCount(); i++)
				if (text(list.getChildAt(i)).contains("冰糖瓜")) {
					assertTrue(text(list.getChildAt(i)).contains("24个/小时"));
					tap(list.getChildAt(i));
				}
			idle(300);
			tap(dialog(), R.id.okBt);
			// 40 goods at 24 an hour take 40 / 24 h = 100 minutes, which is the 1 hour 40 minutes
			// shown.
			until("the detail's times", () -> text(decor).contains("1小时40分(延长150%)"));
			tap(R.id.sellGoods);
			until("on sale", () -> ManorSeed.amount(server, 2901) == 0);
			// Status 5 holds the rate of 24. Status 4 holds the end, 6000 seconds (100 minutes)
			// from now, within 10.
			assertEquals(24, ManorSeed.status(server, shop, 5));
			assertTrue(Math.abs(ManorSeed.status(server, shop, 4) - ManorSeed.ago(-6000)) < 10);
		} finally {
			server.stop();
		}
	}
}
