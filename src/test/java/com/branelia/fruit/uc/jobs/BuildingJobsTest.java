package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.WarJobsTest.waitTap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.HouseFuncBt;
import com.branelia.fruit.uc.model.MapFuncBt;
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
import server.WarSeed;

/** My manor and its buildings, tapped on the manor map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuildingJobsTest {


	/** Opens my manor (the veteran's, seeded) and waits for its buildings on the manor map. */
	static ManorMap openManor() throws Exception {
		veteran();
		ManorJobsTest.houseMenu();
		tap(R.id.manorBt);
		until("the manor open", () -> ctr().getMyManorMap() != null && ctr().getMyManorMap().getWidth() > 0);
		ready(ctr().getMyManorMap());
		return ctr().getMyManorMap();
	}

	/**
	 * The host's part: a device creates the map's surface once it is laid out. Robolectric's
	 * surface has no canvas, so the render loop is stopped; touches work without it.
	 */
	static void ready(ManorMap map) throws Exception {
		for (SurfaceHolder.Callback cb : shadowOf(map).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(map.getHolder());
		map.stopDraw();
		until("the manor's buildings drawn", () -> map.getHouseList() != null && !map.getHouseList().isEmpty());
	}

	/** The last view with the id under v that shows (the one of the window on top), null when none does. */
	static View shown(View v, int id) {
		View found = v.getId() == id && v.isShown() ? v : null;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = shown(((ViewGroup) v).getChildAt(i), id);
				if (f != null)
					found = f;
			}
		return found;
	}

	/** A finger tap on the manor map at the point (in map pixels). */
	static void tapMap(ManorMap map, int mx, int my) throws Exception {
		float x = mx - (Integer) ReflectionHelpers.getField(map, "window_x");
		float y = my - (Integer) ReflectionHelpers.getField(map, "window_y");
		touch(map, x, y);
	}

	static void tapHouse(ManorMap map, long buildingId) throws Exception {
		for (House h : map.getHouseList())
			if (h.getBi().getBi().getBi().getId() == buildingId) {
				tapMap(map, h.getDrawRect().centerX(), h.getDrawRect().centerY());
				return;
			}
		throw new AssertionError("no house " + buildingId);
	}

	@Test
	public void depositMoneyInTheBank() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5069);
		try {
			ManorMap map = openManor();
			tapHouse(map, ManorSeed.placed(server, 5069));
			tap(R.id.putBt);
			((EditText) dialog().findViewById(R.id.amount)).setText("1000");
			tap(dialog(), R.id.putBt);
			until("deposited", () -> ManorSeed.money(server) == 100000 - 1000);
			until("told", () -> alert().contains("存钱成功"));
			tap(R.id.getBt);
			((EditText) dialog().findViewById(R.id.amount)).setText("400");
			tap(dialog(), R.id.getBt);
			until("withdrawn", () -> ManorSeed.money(server) == 100000 - 600);
			assertEquals(600, ManorSeed.status(server, ManorSeed.placed(server, 5069), 11));
		} finally {
			server.stop();
		}
	}

	@Test
	public void upgradeMyCastle() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5049);
		ManorSeed.give(server, 2001, 20); // the materials of level 2
		ManorSeed.give(server, 2901, 10);
		long castle = ManorSeed.placed(server, 5981);
		try {
			ManorMap map = openManor();
			tapHouse(map, castle);
			tap(R.id.upgradeBt);
			tap(R.id.upgradeHouseBt);
			until("upgraded", () -> ManorSeed.building(server, castle).getItemid() == 5982);
			assertEquals(100000 - 1000, ManorSeed.money(server));
			assertEquals(0, ManorSeed.amount(server, 2001));
			assertEquals(0, ManorSeed.amount(server, 2901));
			// The house converted (building_convert scheme 1): it becomes a bed, for 100 元宝.
			long house = ManorSeed.placed(server, 5049);
			tapHouse(map, house);
			tap(dialog(), R.id.convertBt);
			waitTap(R.id.upgradeHouseBt);
			until("converted", () -> ManorSeed.building(server, house).getItemid() == 5009);
			assertEquals(1000 - 100, WarSeed.currency(server));
			// The manor follows its castle: its record and its details show level 2.
			assertEquals(5982, (int) ManorSeed.manorOf(server).getItemid());
			tap(ManorJobsTest.around(R.id.planning, R.id.accountBar), R.id.accountBar);
			View decor = activity.getWindow().getDecorView();
			until("the manor's details", () -> shown(decor, R.id.manorLv) != null);
			assertTrue(text(shown(decor, R.id.manorLv)).contains("#num2#"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void repairABrokenBuilding() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5049);
		long house = ManorSeed.placed(server, 5049);
		ManorSeed.broken(server, house);
		ManorSeed.drafted(server, 300, 5);
		// An hour since the manor was cleaned: the house's dirt (2) is off its cleanliness.
		ManorSeed.manorOf(server).setUpdate(ManorSeed.ago(3700));
		try {
			ManorMap map = openManor();
			until("dirty", () -> map.getHouseList().stream().anyMatch(h -> h.getBi().getBi().getBi().getId() == house && h.isDirty()));
			assertEquals(80 - 2, (int) ManorSeed.manorOf(server).getCurClean());
			// A dirty house is cleaned before it is repaired.
			tapHouse(map, house);
			until("cleaned", () -> ManorSeed.manorOf(server).getCurClean() == 80);
			until("told", () -> alert().contains("清洁成功"));
			assertFalse(alert(), alert().contains("正在"));
			assertTrue(ManorSeed.building(server, house).getSisList().size() == 1);
			tapHouse(map, house);
			until("repaired", () -> ManorSeed.building(server, house).getSisList().isEmpty());
			// The lord's draft took residents: the castle pays the manor's draft reward.
			tapHouse(map, ManorSeed.placed(server, 5981));
			until("rewarded", () -> ManorSeed.money(server) == 100000 + 300);
			assertEquals(50 - 5, (int) ManorSeed.manorOf(server).getCurPop());
		} finally {
			server.stop();
		}
	}

	@Test
	public void produceInAFactory() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5029);
		ManorSeed.give(server, 2001, 10); // the scheme's materials
		ManorSeed.give(server, 2901, 5);
		ManorSeed.setMoney(server, 150);
		long factory = ManorSeed.placed(server, 5029);
		long second = ManorSeed.building(server, 5029, false, 0, 4);
		// A run of three army food, done a minute ago.
		ManorSeed.statuses(server, factory, new int[] { 1, 3001 }, new int[] { 2, ManorSeed.ago(60) }, new int[] { 15, 3 },
				new int[] { 16, 1 });
		try {
			ManorMap map = openManor();
			tapHouse(map, factory);
			until("collected", () -> ManorSeed.amount(server, 3001) == 3);
			until("told", () -> dialog().findViewById(R.id.produceInfo) != null && dialog().findViewById(R.id.produceInfo).isShown());
			// The lord's tax notice and 头像 belong to a sale; the production card has none.
			assertEquals(null, shown(dialog(), R.id.bottom_layout));
			tapHouse(map, factory);
			tap(R.id.pdtBt);
			until("the schemes listed", () -> shown(activity.getWindow().getDecorView(), R.id.prodBt) != null);
			tap(shown(activity.getWindow().getDecorView(), R.id.prodBt));
			idle(300);
			// The confirm shows the need the run takes: 10 cabbages (and 5 of the other fruit).
			assertEquals("10", ((TextView) dialog().findViewById(R.id.rqCount)).getText().toString());
			tap(dialog(), R.id.okBt);
			until("producing", () -> ManorSeed.amount(server, 2001) == 0);
			assertEquals(150 - 100, ManorSeed.money(server));
			assertEquals(0, ManorSeed.amount(server, 2901));
			assertEquals(1, ManorSeed.status(server, factory, 15));
			until("told", () -> alert().contains("生产"));
			// A second factory's scheme says why it can't run: the run took the materials, and 50 money is short of 100.
			touch(dialog(), 10, 10);
			tapHouse(map, second);
			tap(R.id.pdtBt);
			View decor = activity.getWindow().getDecorView();
			until("the schemes listed", () -> shown(decor, R.id.limitDesc) != null);
			assertEquals("材料不足", text(shown(decor, R.id.limitDesc)).trim());
			tap(shown(decor, R.id.itemName));
			until("the scheme", () -> shown(decor, R.id.limitCost) != null);
			assertEquals("材料不足\n金钱不足\n", text(shown(decor, R.id.limitDesc)) + text(shown(decor, R.id.limitCost)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void enlargeMyManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5049);
		ManorSeed.give(server, 1013, 1);
		ManorSeed.setMoney(server, 2500);
		try {
			ManorMap map = openManor();
			tapEnlarge(map);
			// 确定 shows whole, on one line.
			assertEquals(1, ((TextView) dialog().findViewById(R.id.okBt)).getLineCount());
			tap(dialog(), R.id.okBt);
			until("enlarged", () -> ManorSeed.manorOf(server).getArea() == 31);
			assertEquals(2500 - 1000, ManorSeed.money(server));
			assertEquals(0, ManorSeed.amount(server, 1013));
			// The next area asks 2000: short of money, the player is told so and offered no OK.
			tapEnlarge(map);
			until("told", () -> alert().contains("你的资金不足"));
			assertEquals(null, shown(dialog(), R.id.okBt));
		} finally {
			server.stop();
		}
	}

	/** Taps the enlarge button on the next area, which lies beyond the screen's edge: the player drags the map until it shows. */
	static void tapEnlarge(ManorMap map) throws Exception {
		Rect enlarge = ((MapFuncBt) ReflectionHelpers.getField(map, "mapFuncBt")).getDrawRect();
		for (int i = 0; i < 5 && Math.abs(enlarge.centerX() - (Integer) ReflectionHelpers.getField(map, "window_x")
				- map.getWidth() / 2f) > map.getWidth() / 3f; i++)
			swipe(map, map.getWidth() / 2f - (enlarge.centerX() - (Integer) ReflectionHelpers.getField(map, "window_x")));
		tapMap(map, enlarge.centerX(), enlarge.centerY());
	}

	@Test
	public void putFruitOnSaleInMyShop() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, 5571);
		ManorSeed.give(server, 2001, 30);
		long shop = ManorSeed.placed(server, 5571);
		// A sale of 20 cabbages, over a minute ago, that the neighbour helped: the takings are 20 at the shop's price of 5.
		String[] helper = ManorSeed.neighbour(server);
		ManorSeed.statuses(server, shop, new int[] { 3, 2001 }, new int[] { 4, ManorSeed.ago(60) }, new int[] { 5, 60 },
				new int[] { 6, 20 }, new int[] { 7, Integer.parseInt(helper[0]) });
		try {
			ManorMap map = openManor();
			tapHouse(map, shop);
			until("collected", () -> ManorSeed.money(server) == 100000 + 20 * 5);
			until("told", () -> dialog().findViewById(R.id.shopInfo) != null && dialog().findViewById(R.id.shopInfo).isShown());
			assertEquals(helper[1] + "来打工，帮你加快了20%出货速度", text(shown(dialog(), R.id.helpDesc)).trim());
			// The helper goes with the takings.
			assertEquals(-1, ManorSeed.status(server, shop, 7));
			tapHouse(map, shop);
			tap(R.id.addGoods);
			View decor = activity.getWindow().getDecorView();
			until("the fruit listed", () -> shown(decor, R.id.listView) != null
					&& text(shown(decor, R.id.listView)).contains("白菜"));
			ViewGroup list = (ViewGroup) shown(decor, R.id.listView);
			for (int i = 0; i < list.getChildCount(); i++)
				if (text(list.getChildAt(i)).contains("白菜"))
					tap(list.getChildAt(i));
			idle(300);
			tap(dialog(), R.id.okBt);
			tap(R.id.sellGoods);
			until("on sale", () -> ManorSeed.amount(server, 2001) == 0);
			until("told", () -> alert().contains("开始出售"));
			// The fruit is on the shelf, not sold yet.
			assertEquals(2001, ManorSeed.status(server, shop, 3));
			assertEquals(30, ManorSeed.status(server, shop, 6));
			assertEquals(100000 + 20 * 5, ManorSeed.money(server));
			// The next sale has no helper yet.
			touch(dialog(), 10, 10);
			tapHouse(map, shop);
			until("the sale's state", () -> shown(dialog(), R.id.leftTime) != null);
			assertTrue(text(dialog()), shown(dialog(), R.id.noHelper) != null);
		} finally {
			server.stop();
		}
	}

	@Test
	public void giveUpToAManorRaid() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.raid(server);
		try {
			veteran();
			ManorJobsTest.houseMenu();
			tap(R.id.manorBt);
			tap(dialog(), R.id.giveupBt);
			tap(dialog(), R.id.okBt);
			until("raided", () -> ManorSeed.manorOf(server).getFlag() == 0);
			assertEquals(100000 - 20000, ManorSeed.money(server));
			until("told", () -> alert().contains("劫走"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void fightAManorRaid() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.raid(server);
		try {
			veteran();
			ManorJobsTest.houseMenu();
			tap(R.id.manorBt);
			tap(dialog(), R.id.attackBt);
			waitTap(R.id.skip);
			until("the result", () -> dialog().findViewById(R.id.exit) != null);
			// 18 raiders beat the 10 soldiers and take a fifth of the money and of the residents.
			assertEquals(0, ManorSeed.manorOf(server).getFlag().longValue());
			assertEquals(0, WarSeed.manorSoldiers(server));
			assertEquals(100000 - 20000, ManorSeed.money(server));
			assertEquals(50 - 10, (int) ManorSeed.manorOf(server).getCurPop());
			tap(dialog(), R.id.exit);
			until("told", () -> alert().contains("未斩获任何战利品"));
			// The back key closes the notice; the raid's takings follow.
			View notice = dialog();
			notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			notice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			until("told the takings", () -> alert().contains("劫走了"));
			assertTrue(alert(), alert().contains("20000") && alert().contains("10"));
		} finally {
			server.stop();
		}
	}

	/** Picks the row showing the text in the list on top (as a finger tap on it). */
	static void pickRow(String text) throws Exception {
		View decor = activity.getWindow().getDecorView();
		until(text + " listed", () -> shown(decor, R.id.listView) != null && text(shown(decor, R.id.listView)).contains(text));
		android.widget.ListView list = (android.widget.ListView) shown(decor, R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i)).contains(text)) {
				tap(list.getChildAt(i));
				break;
			}
		idle(300);
	}

	@Test
	public void buyAndPlaceABuilding() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.building(server, ManorSeed.placed(server, 5981)).setPos(new Point().setX(-8).setY(-8));
		try {
			ManorMap map = openManor();
			tap(R.id.product);
			pickRow("民居");
			pickRow("民居");
			tap(R.id.buyBtn);
			Rect ok = ((HouseFuncBt[]) ReflectionHelpers.getField(map, "funbts"))[2].getDrawRect();
			tapMap(map, ok.centerX(), ok.centerY());
			until("bought", () -> ManorSeed.placed(server, 5049) != 0);
			assertEquals(100000 - 500, ManorSeed.money(server));
		} finally {
			server.stop();
		}
	}
}
