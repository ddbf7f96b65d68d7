package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.ui.map.marker.GardenItemizedOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.FarmWindow;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.ui.window.RobotListWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;
import com.branelia.fruit.uc.utils.TileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.FarmSeed;
import server.ManorSeed;
import server.Social;
import server.ServerStandIn;
import server.Veteran;

/** Farming on the fruit map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmJobsTest {
	// The device's tile (StartGame.launch's location).
	static final long HERE = TileUtil.toTileId(116397500, 39908700);


	/** How many of the item the game's own store holds. */
	static int stored(int itemId) {
		int n = 0;
		for (ItemBag b : Account.store.get(CacheMgr.getItemByID((short) itemId).getItemType()))
			if (b.getItemId() == itemId)
				n += b.getCount();
		return n;
	}

	/** The drawn marker of the site on the fruit map, null until it is drawn. */
	static GardenMarker marker(long siteId) {
		for (Overlay o : ctr().getMapView().getOverlays())
			if (o instanceof GardenItemizedOverlay)
				for (OverlayItem it : ((GardenItemizedOverlay) o).getOverylays())
					if (((GardenMarker) it).getGarden().getId() == siteId && it.getMarker() != null)
						return (GardenMarker) it;
		return null;
	}

	/** Taps the site's marker once it is drawn. */
	static GardenMarker tapSite(long siteId) throws Exception {
		until("the site drawn", () -> marker(siteId) != null);
		GardenMarker m = marker(siteId);
		MapView map = ctr().getMapView();
		Point p = map.getProjection().toPixels(m.getPoint(), null);
		touch(map, p.x, p.y);
		return m;
	}

	/** Opens my farm from the fruit menu. */
	static FarmWindow myFarm() throws Exception {
		tap(R.id.receiveBt);
		until("my farm shown", () -> ctr().getCurPopupUI() instanceof MyFarmWindow
				&& ((FarmWindow) ctr().getCurPopupUI()).getCurGarden() != null);
		return (FarmWindow) ctr().getCurPopupUI();
	}

	static void press(View v) throws Exception {
		tap(v);
		idle(300);
	}

	/** The shown one of two buttons in one place (one, or all with a skill). */
	static View shown(View one, View all) {
		return one.isShown() ? one : all;
	}

	/** The farm's harvest (or steal) button shown. */
	static View recv(FarmWindow w) {
		return shown(w.findViewById(R.id.recvBt), w.findViewById(R.id.recvAllBt));
	}

	static ListView list() {
		return (ListView) ctr().getCurPopupUI().findViewById(R.id.listView);
	}

	/** Taps the row of the current window's list once it is there. */
	static void row(int n) throws Exception {
		until("the list filled", () -> list() != null && list().getChildCount() > n
				&& list().getAdapter().getCount() > n + list().getFooterViewsCount());
		ListView ls = list();
		tap(ls.getChildAt(n));
		idle(300);
	}

	@Test
	public void exploreTheMapForGardens() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			// The radar: one find, or every find with the explore skill.
			press(shown(activity.findViewById(R.id.refreshOreBt), activity.findViewById(R.id.refreshAllBt)));
			until("the finds shown", () -> alert().contains("荒地"));
			assertTrue(FarmSeed.explored(server) > 0);
			// The game learns the player's tile from the position it sent.
			until("my tile known", () -> Account.user.getLastTileId() == HERE);
		} finally {
			server.stop();
		}
	}

	@Test
	public void exploreAllEndsItsScan() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// Explore-all (skill 2018): its "scanning" tip shows while the radar turns, not after.
			Social.learn(server, 2018);
			veteran();
			press(activity.findViewById(R.id.refreshAllBt));
			until("the finds shown", () -> alert().contains("荒地"));
			assertFalse(activity.findViewById(R.id.radarTip).isShown());
		} finally {
			server.stop();
		}
	}

	@Test
	public void pickUpAnItemOnTheMap() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// An item the world has put on the map around the player.
			long item = FarmSeed.mapItem(server, HERE);
			int prop = FarmSeed.propOf(server, item);
			veteran();
			tapSite(item);
			until("picked", () -> alert().contains("拾取成功"));
			assertFalse(FarmSeed.hasSite(server, item));
			assertEquals(1, ManorSeed.amount(server, prop));
			until("in my store", () -> stored(prop) == 1);
		} finally {
			server.stop();
		}
	}

	@Test
	public void plantASeedInAGarden() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			long site = FarmSeed.site(server, HERE, 1001, 0);
			veteran();
			until("my tile known", () -> Account.user.getLastTileId() == HERE);
			tapSite(site);
			assertFalse(text(dialog()).contains(">1000km"));
			tap(dialog(), R.id.crop);
			// The garden's counts beside their words.
			until("the seeds listed", () -> list() != null && list().getChildCount() > 0);
			assertTrue(text((View) list().getRootView().findViewById(R.id.curUserCount).getParent()).matches("正在耕种\n\\d+\n容量\n\\d+\n"));
			assertTrue(text((View) list().getRootView().findViewById(R.id.listTitle).getParent()).matches("种子\n\\d+\n"));
			row(0);
			tap(dialog(), R.id.okBt);
			until("planted", () -> FarmSeed.farmOn(server, site) != null);
			until("told", () -> alert().contains("种植成功"));
			int seed = FarmSeed.farmOn(server, site).getSeedid();
			assertEquals(4, ManorSeed.amount(server, seed));
			assertEquals(4, stored(seed));
			// A farmer went to the farm.
			assertEquals(2, FarmSeed.farmersLeft(server));
			assertEquals(2, Account.user.getFarmerLeft());
			// After a fresh login the map shows the garden farmed: its tip is the crop's.
			veteran();
			tapSite(site);
			assertTrue(text(dialog()).contains("去农场"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void seeWhoFarmsAGardenAndVisitThem() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			long site = FarmSeed.neighbourSite(server);
			tapSite(site);
			tap(dialog(), R.id.detail);
			// Each count of the list's head beside its word; the bar's farmers in full.
			until("the list filled", () -> list() != null && list().getChildCount() > 0);
			for (int id : new int[] { R.id.gardenCapacity, R.id.curUserCount, R.id.listTitle })
				assertTrue(text((View) list().getRootView().findViewById(id).getParent()).matches("\\D+\n\\d+\n"));
			assertEquals("农田：3\n/\n3\n", text(activity.findViewById(R.id.userFarmer)));
			assertTrue(whole(activity.findViewById(R.id.userFarmerTotal)));
			row(0);
			until("at the neighbour's farm", () -> ctr().getCurPopupUI() instanceof UserFarmWindow
					&& text(ctr().getCurPopupUI().findViewById(R.id.userName)).contains("邻居"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void tendMyCrops() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// A crop with a bug (flag bit 2) in it.
			long farm = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1001, 0), 11001, 60, 1L << 2);
			ManorSeed.give(server, 1101, 2);
			veteran();
			FarmWindow w = myFarm();
			press(w.findViewById(R.id.toolsBt));
			ViewGroup tools = (ViewGroup) w.findViewById(R.id.toolLine);
			for (int i = 0; i < tools.getChildCount(); i++)
				if (((Item) tools.getChildAt(i).getTag(R.layout.farm_action_line)).getId() == 1101)
					press(tools.getChildAt(i));
			tap(dialog(), R.id.okBt);
			until("the manure used", () -> ManorSeed.amount(server, 1101) == 1);
			until("told", () -> alert().contains("化肥"));
			closeAlert();
			assertEquals(1, stored(1101));
			// Manure brought the crop on to its next stage, which wants water (flag bit 3); the game
			// shows it dry, as the stage it keeps says.
			assertEquals(2, (int) FarmSeed.farm(server, farm).getState());
			assertTrue((FarmSeed.farm(server, farm).getFlag() & 1L << 3) != 0);
			until("shown dry", () -> w.getCurGarden().getFarm().getState() == 2 && w.getCurGarden().getFarm().isWater());
			// The bug is drawn; the skill bar's 除虫 (2005) takes it off.
			View bug = (View) ReflectionHelpers.getField(w, "layerBug");
			assertTrue(bug.isShown());
			press(w.findViewById(R.id.actionBt));
			ViewGroup skills = (ViewGroup) w.findViewById(R.id.skillLine);
			for (int i = 0; i < skills.getChildCount(); i++)
				if (((Skill) skills.getChildAt(i).getTag()).getId() == 2005)
					press(skills.getChildAt(i));
			until("the bug gone", () -> (FarmSeed.farm(server, farm).getFlag() & 1L << 2) == 0);
			until("told", () -> alert().contains("除虫成功"));
			assertFalse(bug.isShown());
			// The crop is dry: the player taps its plot, whose picture takes the stage's care step
			// (浇水, 2012), and gets prop_seed_action's reward of 1 money.
			closeAlert();
			int money = ManorSeed.money(server);
			tap(((ViewGroup) w.findViewById(R.id.farmField)).getChildAt(0));
			until("watered", () -> (FarmSeed.farm(server, farm).getFlag() & 1L << 3) == 0);
			assertEquals(money + 1, ManorSeed.money(server));
			until("the reward told", () -> ((TextView) w.findViewById(R.id.count)).getText().length() > 0);
		} finally {
			server.stop();
		}
	}

	@Test
	public void harvestMyFruitAndClearAPlot() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			long ripe = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1001, 0), 11001, 700, 0);
			long growing = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1002, 0), 11010, 60, 0);
			int fruit = ManorSeed.amount(server, 2001);
			// Harvest all (skill 2016): the tip's second column shows whole.
			Social.learn(server, 2016);
			veteran();
			FarmWindow w = myFarm();
			until("the ripe one shown", () -> w.getCurGarden().getFarm().getId() == ripe);
			press(recv(w));
			until("harvested", () -> FarmSeed.farm(server, ripe) == null);
			until("told", () -> alert().contains("全收统计"));
			View cabbage = ((ViewGroup) ((ViewGroup) dialog().findViewById(R.id.gainList)).getChildAt(0)).getChildAt(1);
			assertTrue(whole(cabbage));
			assertEquals("白菜\n10个\n", text(cabbage));
			assertEquals(fruit + 10, ManorSeed.amount(server, 2001));
			until("the growing one shown", () -> w.getCurGarden().getFarm().getId() == growing);
			press(w.findViewById(R.id.destroyBt));
			tap(dialog(), R.id.okBt);
			until("cleared", () -> FarmSeed.farm(server, growing) == null);
			// Both farmers are back.
			assertEquals(3, FarmSeed.farmersLeft(server));
			until("my farmers back", () -> Account.user.getFarmerLeft() == 3);
		} finally {
			server.stop();
		}
	}

	@Test
	public void openMySecondFarmFromMyHome() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			FarmSeed.farm(server, FarmSeed.site(server, HERE, 1001, 0), 11001, 60, 0);
			long second = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1002, 0), 11010, 60, 0);
			veteran();
			// On my home the second plot is my second garden; tapping it opens my farm on that garden.
			tap(R.id.accountBar);
			tap(((ViewGroup) activity.findViewById(R.id.layer1)).getChildAt(1));
			until("my farm shown", () -> ctr().getCurPopupUI() instanceof MyFarmWindow
					&& ((FarmWindow) ctr().getCurPopupUI()).getCurGarden() != null);
			assertEquals(second, ((FarmWindow) ctr().getCurPopupUI()).getCurGarden().getFarm().getId());
		} finally {
			server.stop();
		}
	}

	@Test
	public void openAFriendsSecondFarmFromHisHome() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Social.player(server, "小绿", true);
			FarmSeed.farmOf(server, friend, FarmSeed.site(server, HERE, 1001, 0), 11001, 60);
			long second = FarmSeed.farmOf(server, friend, FarmSeed.site(server, HERE, 1002, 0), 11010, 60);
			veteran();
			// Neither crop is ripe or pestered, so his farm would open on the first garden unless told
			// the tapped one; on his home the second plot is his second garden.
			SocialJobsTest.openFriendRow("小绿");
			tap(SocialJobsTest.shown(R.id.info));
			until("his home", () -> SocialJobsTest.shown(R.id.layer1) != null
					&& ((ViewGroup) SocialJobsTest.shown(R.id.layer1)).getChildCount() > 1);
			tap(((ViewGroup) SocialJobsTest.shown(R.id.layer1)).getChildAt(1));
			until("his farm shown", () -> ctr().getCurPopupUI() instanceof UserFarmWindow
					&& ((FarmWindow) ctr().getCurPopupUI()).getCurGarden() != null);
			assertEquals(second, ((FarmWindow) ctr().getCurPopupUI()).getCurGarden().getFarm().getId());
		} finally {
			server.stop();
		}
	}

	@Test
	public void riseALevelByAHarvest() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// At level 1, 98 of the 100 that finish it; the cabbage pays 5.
			FarmSeed.level(server, 1, 98);
			long ripe = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1001, 0), 11001, 700, 0);
			veteran();
			FarmWindow w = myFarm();
			until("the ripe one shown", () -> w.getCurGarden().getFarm().getId() == ripe);
			press(recv(w));
			until("harvested", () -> FarmSeed.farm(server, ripe) == null);
			assertEquals("2/3", FarmSeed.level(server));
			// The harvest tip tells the 5, and under it the upgrade tip: 恭喜升级到 2 级.
			until("told", () -> alert().contains("5点"));
			closeAlert();
			TextView tip = (TextView) SocialJobsTest.dialogView(R.id.newLevel);
			assertEquals("#!gongxishengjidao##num2##!ji#", tip.getText().toString());
			assertEquals("#num2#", ((TextView) activity.findViewById(R.id.userLevel)).getText().toString());
			assertEquals(3, Account.user.getExp());
			assertEquals(400, Account.user.getExpTotal());
		} finally {
			server.stop();
		}
	}

	@Test
	public void harvestOnABonusSite() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			// A cabbage (type 1) on 沃土 (1003) yields 120% (site_effect.csv): 12 fruit; the manor's castle
			// adds its 20% (effect 1) to the exp: 5 × 140% = 7.
			FarmSeed.level(server, 2, 0);
			ManorSeed.manor(server);
			long ripe = FarmSeed.farm(server, FarmSeed.site(server, HERE, 1003, 0), 11001, 700, 0);
			int fruit = ManorSeed.amount(server, 2001);
			veteran();
			FarmWindow w = myFarm();
			until("the ripe one shown", () -> w.getCurGarden().getFarm().getId() == ripe);
			press(recv(w));
			until("harvested", () -> FarmSeed.farm(server, ripe) == null);
			assertEquals(fruit + 12, ManorSeed.amount(server, 2001));
			assertEquals("2/7", FarmSeed.level(server));
			// The tip agrees: the site's +20% on the fruit and the exp, the manor's +20%, no other exp bonus.
			until("told", () -> alert().contains("7点"));
			View tip = dialog();
			assertEquals("12个\n", text(tip.findViewById(R.id.fruitCount)));
			assertEquals("+20%\n", text(tip.findViewById(R.id.fruitFarmP)));
			assertEquals("+20%\n", text(tip.findViewById(R.id.expFarmP)));
			assertEquals("+20%\n", text(tip.findViewById(R.id.expHouseP)));
			assertEquals("+0%\n", text(tip.findViewById(R.id.expMoveP)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void stealFruitFromAnotherFarm() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.stealBt);
			press(ctr().getCurPopupUI().findViewById(R.id.stranger));
			row(0);
			until("at the neighbour's farm", () -> ctr().getCurPopupUI() instanceof UserFarmWindow
					&& text(ctr().getCurPopupUI().findViewById(R.id.userName)).contains("邻居"));
			int fruit = ManorSeed.amount(server, 2001);
			press(recv((FarmWindow) ctr().getCurPopupUI()));
			until("stolen", () -> ManorSeed.amount(server, 2001) == fruit + 1);
			assertTrue(alert().contains("白菜"));
			// The neighbour's farm log tells of it (skill 2001, 偷菜).
			int owner = ((FarmWindow) ctr().getCurPopupUI()).getCurGarden().getFarm().getUserId();
			assertTrue(Social.logs(server, owner).contains("2:2001"));
			closeAlert();
			// Once is enough: the farm has nothing more for this thief.
			press(recv((FarmWindow) ctr().getCurPopupUI()));
			until("refused", () -> alert().contains("什么都没有偷到") || alert().contains("盗亦有道"));
			assertEquals(fruit + 1, ManorSeed.amount(server, 2001));
		} finally {
			server.stop();
		}
	}

	@Test
	public void decorateMyFarmSignBoard() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			FarmSeed.farm(server, FarmSeed.site(server, HERE, 1001, 0), 11001, 60, 0);
			ManorSeed.give(server, 7022, 1);
			veteran();
			// The guard dog, set to work from the store, starts at its first level.
			tap(R.id.storeBt);
			tap(R.id.tool);
			ViewGroup store = (ViewGroup) activity.findViewById(R.id.gridView);
			until("the dog listed", () -> store.getChildCount() > 0);
			tap(store.getChildAt(0));
			tap(dialog(), R.id.okBt);
			until("working", () -> FarmSeed.guardLevel(server) == 1);
			until("told", () -> alert().contains("成功"));
			closeAlert();
			FarmWindow w = myFarm();
			until("the dog shown", () -> ReflectionHelpers.getField(w, "layerGuard") != null);
			// Tapped at once, before a heartbeat (every 30 s) brings its level, the dog shows level 1.
			press((View) ReflectionHelpers.getField(w, "layerGuard"));
			until("its tip", () -> text(dialog()).contains("Lv:1"));
			// A tap beside the tip closes it.
			touch(dialog(), -20, -20);
			until("the board up", () -> ReflectionHelpers.getField(w, "layerBoard") != null);
			press((View) ReflectionHelpers.getField(w, "layerBoard"));
			((EditText) dialog().findViewById(R.id.pitTitle)).setText("老农的果园");
			tap(dialog(), R.id.okBt);
			until("set", () -> "老农的果园".equals(FarmSeed.boardTitle(server)));
			until("told", () -> alert().contains("设置成功"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void letTheRobotPlant() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.robotBt);
			until("the robot window", () -> ctr().getCurPopupUI() instanceof RobotListWindow);
			press(ctr().getCurPopupUI().findViewById(R.id.robotBt));
			until("started", () -> FarmSeed.robotRunning(server));
			until("told", () -> alert().contains("启动成功"));
			// The robot sowed the veteran's seeds on the free gardens around, one farmer each.
			assertEquals(3, FarmSeed.farms(server).size());
			assertEquals(0, FarmSeed.farmersLeft(server));
			closeAlert();
			until("the robot's log shown", () -> text(list()).contains("小助手在3块空地上种下了"));
			assertTrue(whole(list().getChildAt(0)));
			// 说明 opens the robot's help.
			press(ctr().getCurPopupUI().findViewById(R.id.descIcon));
			until("the help", () -> alert().contains("种植小助手能够自动帮您"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void learnAFarmingSkill() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.accountBar);
			tap(R.id.skill);
			ViewGroup grid = (ViewGroup) ctr().getCurPopupUI().findViewById(R.id.content);
			until("the skills listed", () -> grid.getChildCount() > 0);
			press(grid.getChildAt(0));
			tap(dialog(), R.id.learn);
			until("learnt", () -> !FarmSeed.skills(server).isEmpty());
			until("told", () -> alert().contains("成功"));
		} finally {
			server.stop();
		}
	}
}
