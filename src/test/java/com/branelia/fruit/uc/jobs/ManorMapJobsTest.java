package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.ManorMap;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallMarker;
import com.branelia.fruit.uc.ui.map.marker.HouseSmallOverlay;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.ManorSeed;
import server.ServerStandIn;
import server.Social;
import server.Veteran;
import server.WarSeed;

/** Move my manor or force a neighbour's away, visit a neighbour's manor: from a manor marker on the manor map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManorMapJobsTest {

	/** The drawn marker of the user's manor on the manor map, null until it is drawn. */
	static HouseSmallMarker marker(int userId) {
		for (Overlay o : ctr().getMapView().getOverlays())
			if (o instanceof HouseSmallOverlay)
				for (OverlayItem it : ((HouseSmallOverlay) o).getOverylays())
					if (((HouseSmallMarker) it).getManorInfoClient().getUserid() == userId && it.getMarker() != null)
						return (HouseSmallMarker) it;
		return null;
	}

	/** Switches to the manor map and taps the user's manor marker once it is drawn. */
	static void tapManor(int userId) throws Exception {
		ManorJobsTest.houseMenu();
		tapMarker(userId);
	}

	/** Enters the user's manor from its marker; answers its map, ready for a finger. */
	static ManorMap enterManor(int userId) throws Exception {
		tapManor(userId);
		tap(dialog(), R.id.enterBt);
		until("the manor open", () -> ctr().getCurPopupUI() instanceof ManorDetailWindow);
		ManorMap map = (ManorMap) ReflectionHelpers.getField(ctr().getCurPopupUI(), "manorMap");
		BuildingJobsTest.ready(map);
		return map;
	}

	/** Taps the user's manor marker on the manor map once it is drawn. */
	static void tapMarker(int userId) throws Exception {
		until("the manor drawn", () -> marker(userId) != null);
		MapView map = ctr().getMapView();
		Point p = map.getProjection().toPixels(marker(userId).getPoint(), null);
		p.y -= 1; // inside the house, which stands on its point
		touch(map, p.x, p.y);
	}


	/** Puts the manor on the first free tile shown and closes the notice; answers the tile. */
	static View putOnAFreeTile() throws Exception {
		ViewGroup spots = (ViewGroup) activity.findViewById(R.id.hotspotContent);
		until("free tiles shown", () -> spots != null && ManorJobsTest.freeSpot(spots) != null);
		View spot = ManorJobsTest.freeSpot(spots);
		tap(spot);
		idle(300);
		tap(dialog(), R.id.okBt);
		until("told", () -> alert().contains("移动房屋成功"));
		tap(dialog());
		return spot;
	}

	@Test
	public void moveMyManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		ManorSeed.manorOf(server).setPos(0L); // forced away by a lord
		ManorSeed.give(server, 1012, 5); // the move orders
		try {
			veteran();
			// The manor forced away is put back, without a move order.
			ManorJobsTest.houseMenu();
			tap(R.id.manorBt);
			until("told", () -> alert().contains("强制迁移"));
			tap(dialog());
			assertEquals(putOnAFreeTile().getTag(), ManorSeed.manorPos(server));
			assertEquals(5, ManorSeed.amount(server, 1012));
			long home = ManorSeed.manorPos(server);
			tapMarker(Account.user.getId());
			until("the manor's tip", () -> dialog().findViewById(R.id.moveBt) != null);
			tap(dialog(), R.id.moveBt);
			tap(dialog(), R.id.okBt);
			View spot = putOnAFreeTile();
			assertEquals(spot.getTag(), ManorSeed.manorPos(server));
			assertNotEquals(home, ManorSeed.manorPos(server));
			assertEquals(4, ManorSeed.amount(server, 1012));
		} finally {
			server.stop();
		}
	}

	@Test
	public void visitANeighboursManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		try {
			veteran();
			String[] other = ManorSeed.neighbour(server);
			ManorSeed.building(server, Integer.parseInt(other[0]), 5571, 7, 2); // a 水果店 beside its house
			long house = ManorSeed.building(server, Integer.parseInt(other[0]), 5049);
			long factory = ManorSeed.producing(server, Integer.parseInt(other[0]));
			ManorMap map = enterManor(Integer.parseInt(other[0]));
			until("its name shown", () -> text(activity.findViewById(R.id.manorName)).contains(other[1]));
			assertTrue(StartGame.shown(activity, R.id.sellDesc)); // its shop's sales, not 没有商店
			// Its house has got dirty (cleaned long ago): the visitor cleans it, a help that goes into
			// the neighbour's manor log.
			BuildingJobsTest.tapHouse(map, house);
			until("helped", () -> Social.logs(server, Integer.parseInt(other[0])).contains("15:1"));
			// Its factory is producing: the visitor helps, and is then shown as its helper, with no 帮助 offered;
			// the help takes 20% off what is left of the hour's run.
			int end = ManorSeed.status(server, Integer.parseInt(other[0]), factory, 2);
			BuildingJobsTest.tapHouse(map, factory);
			until("offered to help", () -> BuildingJobsTest.shown(dialog(), R.id.helpBt) != null);
			tap(dialog(), R.id.helpBt);
			until("helped to produce", () -> ManorSeed.status(server, Integer.parseInt(other[0]), factory, 7) == Account.user.getId());
			assertEquals(ManorSeed.ago(0) + (end - ManorSeed.ago(0)) * 0.8, ManorSeed.status(server, Integer.parseInt(other[0]), factory, 2), 2);
			BuildingJobsTest.tapHouse(map, factory);
			until("the helper shown", () -> text(dialog()).contains(Account.user.getNickName()));
			assertEquals(null, BuildingJobsTest.shown(dialog(), R.id.helpBt));
			assertEquals("帮你缩短了20%生产时间", text(BuildingJobsTest.shown(dialog(), R.id.helpPercent)).trim());
			String left = text(BuildingJobsTest.shown(dialog(), R.id.leftTime)).trim();
			assertTrue(left, left.matches("剩余:4[0-7]分")); // not 59分
		} finally {
			server.stop();
		}
	}

	@Test
	public void helpInANeighboursShop() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		try {
			veteran();
			int other = Integer.parseInt(ManorSeed.neighbour(server)[0]);
			// His 水果店 sells 60 白菜 at 30 an hour: 30 are sold, the other 30 go in the hour to come.
			long shop = ManorSeed.building(server, other, 5571, 1, 4); // in sight, below its castle
			int end = ManorSeed.ago(-3600);
			ManorSeed.statuses(server, other, shop, new int[] { 3, 2001 }, new int[] { 4, end }, new int[] { 5, 30 },
					new int[] { 6, 60 });
			ManorMap map = enterManor(other);
			// The visitor helps it ship: it sells 20% faster, so the 30 left go 10 minutes sooner.
			BuildingJobsTest.tapHouse(map, shop);
			until("offered to help", () -> BuildingJobsTest.shown(dialog(), R.id.helpBt) != null);
			tap(dialog(), R.id.helpBt);
			until("told", () -> alert().contains("帮忙收货成功"));
			assertEquals(Account.user.getId(), ManorSeed.status(server, other, shop, 7));
			assertEquals(36, ManorSeed.status(server, other, shop, 5));
			assertEquals(end - 600, ManorSeed.status(server, other, shop, 4), 2);
			// Tapped again, its card names the helper and his help, with 50 minutes left and still 30 of 60 sold.
			BuildingJobsTest.tapHouse(map, shop);
			until("the helper shown", () -> text(dialog()).contains(Account.user.getNickName()));
			assertEquals(null, BuildingJobsTest.shown(dialog(), R.id.helpBt));
			assertEquals("帮你加快了20%出货速度", text(BuildingJobsTest.shown(dialog(), R.id.helpPercent)).trim());
			assertTrue(text(BuildingJobsTest.shown(dialog(), R.id.leftTime)).matches("剩余:(49|50)分\\s*"));
			assertEquals("30/60", text(BuildingJobsTest.shown(dialog(), R.id.progressDesc)).trim());
		} finally {
			server.stop();
		}
	}

	@Test
	public void relocateANeighboursManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		try {
			veteran();
			String[] other = ManorSeed.neighbour(server);
			tapManor(Integer.parseInt(other[0]));
			until("the manor's tip", () -> dialog().findViewById(R.id.relocateBt) != null);
			tap(dialog(), R.id.relocateBt);
			until("asked", () -> alert().contains("迁至别处"));
			tap(dialog(), R.id.okBt);
			until("told", () -> alert().contains("强制搬迁成功"));
			// dict 1409,2: a forced relocation costs 50 元宝; the manor leaves the map until its owner puts it back.
			assertEquals(1000 - 50, WarSeed.currency(server));
			assertEquals(0L, ManorSeed.manorPosOf(server, Integer.parseInt(other[0])));
		} finally {
			server.stop();
		}
	}
}
