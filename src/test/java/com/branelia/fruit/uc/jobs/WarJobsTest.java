package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.HeroSkillUpgrade;
import com.branelia.fruit.uc.protos.HeroSkillSlotInfo;
import com.branelia.fruit.uc.ui.map.marker.BattleFiefMarker;
import com.branelia.fruit.uc.ui.map.marker.BattleFiefSmallOverlay;
import com.branelia.fruit.uc.utils.TileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.ManorSeed;
import server.ServerStandIn;
import server.Veteran;
import server.WarSeed;

/** Soldiers and heroes of a lord's manor; a fief tapped on the battle map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarJobsTest {

	/** From the main screen to the battle menu (the switch menu's fief entry). */
	static void battleMenu() throws Exception {
		// Without a manor the switch menu shows no fief entry (see noFiefMenuWithoutAManor), so
		// callers seed one first.
		tap(R.id.farmSwitch);
		tap(R.id.switchFiefBt);
	}

	/** Waits for the view to show, then taps it. */
	static void waitTap(int id) throws Exception {
		// The until message names the view's resource entry, so a timeout says which view never
		// appeared.
		until("shown " + activity.getResources().getResourceEntryName(id), () -> StartGame.shown(activity, id));
		tap(id);
	}


	/** Taps the first row (after skip others) of a showing list that holds a view with the id. */
	static void tapRow(int id, int skip) throws Exception {
		List<View> rows = new ArrayList<View>();
		until("a row", () -> {
			// Cleared on each poll, otherwise rows from earlier passes would pile up and be
			// counted twice.
			rows.clear();
			rows(activity.getWindow().getDecorView(), id, rows);
			// More than skip rows are needed so rows.get(skip) exists; with skip 1 the list must
			// show at least two rows.
			return rows.size() > skip;
		});
		tap(rows.get(skip));
		// Gives the UI time to open what the row leads to before the caller's next step.
		idle(300);
	}

	static void tapRow(int id) throws Exception {
		tapRow(id, 0);
	}

	private static void rows(View v, int id, List<View> rows) {
		// Hidden subtrees are skipped, so rows of windows still in the hierarchy but not shown are
		// never tapped.
		if (!v.isShown() || !(v instanceof ViewGroup))
			return;
		ViewGroup g = (ViewGroup) v;
		for (int i = 0; i < g.getChildCount(); i++)
			if (v instanceof ListView && g.getChildAt(i).findViewById(id) != null)
				rows.add(g.getChildAt(i));
			else
				rows(g.getChildAt(i), id, rows);
	}

	/** Puts n soldiers into the march (the + of the first troop row). */
	static void deploy(int n) throws Exception {
		// Each + tap goes through waitTap, so the next one waits until the button shows again.
		for (int k = 0; k < n; k++)
			waitTap(R.id.add);
	}

	@Test
	public void trainSoldiersAndRecoverPopulation() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 10, WarSeed.BARRACKS);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.trainBt);
			waitTap(R.id.train);
			waitTap(R.id.trainingByMoneyBt);
			tap(dialog(), R.id.confirmBt);
			// 30% of the 50 residents: 15 soldiers at 1 gold each.
			until("trained", () -> WarSeed.manorSoldiers(server) == 25);
			until("told", () -> alert().contains("训练成功"));
			// The 15 soldiers at 1 gold each take 15 from the 100000 money.
			assertEquals(100000 - 15, WarSeed.money(server));
			// Closes the success dialog so the next tap lands on the army window underneath.
			ShadowDialog.getLatestDialog().dismiss();
			tap(R.id.recoverPopBt);
			tap(dialog(), R.id.okBt);
			until("recovered", () -> WarSeed.manor(server).getCurPop() == 100);
			until("told", () -> alert().contains("恢复成功"));
			assertEquals(1000 - 210, WarSeed.currency(server));
			ShadowDialog.getLatestDialog().dismiss();
			// Back in the manor's army window, the lord holds the 10 soldiers and the 15 trained.
			tap(BuildingJobsTest.shown(activity.getWindow().getDecorView(), R.id.backBt));
			View root = activity.getWindow().getDecorView();
			// The population button gone means the back tap has left the training window.
			until("the army window", () -> BuildingJobsTest.shown(root, R.id.recoverPopBt) == null);
			assertEquals("现有兵力：25", ((TextView) BuildingJobsTest.shown(root, R.id.curArm)).getText().toString());
			List<View> rows = new ArrayList<View>();
			rows(root, R.id.count, rows);
			// Exactly one troop row, holding all 25, so the trained soldiers joined the existing
			// troop rather than forming a second.
			assertEquals(1, rows.size());
			assertEquals("总兵力25", ((TextView) rows.get(0).findViewById(R.id.count)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void yuanbaoTrainingCountsNoLowerThanNone() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 10, WarSeed.BARRACKS);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.trainBt);
			waitTap(R.id.train);
			waitTap(R.id.trainingByRmbBt);
			// The player types 0 soldiers and taps reduce: the count stays 0, no negative training.
			TextView amount = (TextView) dialog().findViewById(R.id.amount);
			amount.setText("0");
			// Reduce at 0 must leave the text at 0.
			tap(dialog(), R.id.reduce);
			assertEquals("0", amount.getText().toString());
		} finally {
			server.stop();
		}
	}

	/** The training camp (5093) has no draft of its own (manor_draft): a tap on its 元宝 training leaves the window open. */
	@Test
	public void trainingCampWithoutADraftStaysOpen() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server, WarSeed.TRAINING);
		try {
			// Opens the manor and taps the house at the spot where the server placed the training
			// camp.
			BuildingJobsTest.tapHouse(BuildingJobsTest.openManor(), ManorSeed.placed(server, WarSeed.TRAINING));
			waitTap(R.id.trainingBt);
			waitTap(R.id.trainingByRmbBt);
			// The 元宝 button still showing proves the window did not close on the tap.
			assertTrue(StartGame.shown(activity, R.id.trainingByRmbBt));
		} finally {
			server.stop();
		}
	}

	@Test
	public void recruitAHero() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0, WarSeed.TAVERN);
		WarSeed.exploit(server, 10);
		ManorSeed.give(server, 3201, 1);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.recruitHero);
			waitTap(R.id.rmbRefresh);
			ViewGroup list = activity.findViewById(R.id.generalList);
			until("heroes offered", () -> list.isShown() && list.getChildCount() > 0);
			// Taps the recruit button inside the first offered hero's row.
			tap(list.getChildAt(0), R.id.recruit);
			until("recruited", () -> WarSeed.heroes(server).size() == 1);
			until("told", () -> alert().length() > 0);
			assertTrue(alert(), alert().contains("关羽"));
			// 关羽's price (prop_hero): 1000 money, 10 exploit, 10 元宝 and a book.
			assertEquals(100000 - 1000, WarSeed.money(server));
			assertEquals(0, WarSeed.exploit(server));
			// The header's exploit text must follow the server's balance down to 0.
			assertEquals("功勋: 0", BattleJobsTest.shownText(R.id.exploit));
			assertEquals(1000 - 10, WarSeed.currency(server));
			assertEquals(0, ManorSeed.amount(server, 3201));
		} finally {
			server.stop();
		}
	}

	/** An offered hero of one province (province_hero: 关羽 of 北京) shows just its name. */
	@Test
	public void offeredHeroShowsItsProvince() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0, WarSeed.TAVERN);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.recruitHero);
			waitTap(R.id.rmbRefresh);
			ViewGroup list = activity.findViewById(R.id.generalList);
			until("heroes offered", () -> list.isShown() && list.getChildCount() > 0);
			assertEquals("北京", ((TextView) list.getChildAt(0).findViewById(R.id.province)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void enhanceAHero() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.hero(server, 1);
		WarSeed.exploit(server, 20);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.heroList);
			tapRow(R.id.heroName);
			waitTap(R.id.checkHero);
			waitTap(R.id.enhanceBt);
			List<View> rows = new ArrayList<View>();
			until("the enhancements listed", () -> {
				rows.clear();
				rows(activity.getWindow().getDecorView(), R.id.btn, rows);
				return !rows.isEmpty();
			});
			tap(rows.get(0), R.id.btn); // the foot soldiers' (type 1)
			// An enhancement of the arm (hero_prop_upgrade) costs 10 exploit and 1 元宝.
			until("enhanced", () -> WarSeed.exploit(server) == 10);
			assertEquals(1000 - 1, WarSeed.currency(server));
			until("the header's 功勋", () -> BattleJobsTest.shownText(R.id.exploit).equals("功勋: 10"));
			tap(BuildingJobsTest.shown(activity.getWindow().getDecorView(), R.id.save));
			// Saving writes the enhancement into the hero's first arm property.
			until("saved", () -> WarSeed.heroes(server).get(0).getArmPropInfos(0).getCurValue() == 1);
			// The hero has no horsemen (type 2): that enhancement is refused, and nothing charged.
			touch(dialog(), 10, 10);
			until("the enhancements listed", () -> {
				rows.clear();
				rows(activity.getWindow().getDecorView(), R.id.btn, rows);
				// Two rows are required so rows.get(1), the horsemen's button, exists.
				return rows.size() > 1;
			});
			tap(rows.get(1), R.id.btn);
			until("refused", () -> alert().contains("获取数据失败"));
			assertEquals(10, WarSeed.exploit(server));
			assertEquals(1000 - 1, WarSeed.currency(server));
			// A refused enhancement leaves the hero at level 1 along with exploit and currency
			// unchanged.
			assertEquals(1, (int) WarSeed.heroes(server).get(0).getLevel());
		} finally {
			server.stop();
		}
	}

	/** A skill needing two materials, one of them not held, cannot be studied. */
	@Test
	public void studyNeedsEveryMaterial() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.hero(server, 1);
		// Gives the hero one empty slot of type 1, so the skill list offers that type's skills.
		WarSeed.heroes(server).get(0).setSkillSlotInfosList(new ArrayList<HeroSkillSlotInfo>(
				List.of(new HeroSkillSlotInfo().setId(1).setType(1).setSkillid(0))));
		ManorSeed.give(server, 3201, 1);
		try {
			veteran();
			// 猛击1级 (101) needs a book (3201), held, and here a 白菜 (2001) too, not held; 连射1级 (111) the book alone.
			ReflectionHelpers.callInstanceMethod(CacheMgr.heroSkillUpgradeCache, "addContent",
					ClassParameter.from(Object.class, HeroSkillUpgrade.fromString("101,2001,1")));
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.heroList);
			tapRow(R.id.heroName);
			waitTap(R.id.checkHero);
			tapRow(R.id.skillName);
			until("the slot's buttons", () -> StartGame.shown(activity, R.id.learn));
			// Brings the learn button fully into view before it is tapped.
			AccountJobsTest.dragUpTo(activity.findViewById(R.id.learn));
			tap(R.id.learn);
			List<View> rows = new ArrayList<View>();
			until("the skills listed", () -> {
				rows.clear();
				rows(activity.getWindow().getDecorView(), R.id.studyBt, rows);
				return rows.size() == 2;
			});
			for (View row : rows) {
				String name = ((TextView) row.findViewById(R.id.skillName)).getText().toString();
				// Only 连射1级 must be enabled; the skill's name is the failure message so a mismatch
				// names the row.
				assertEquals(name, name.equals("连射1级"), row.findViewById(R.id.studyBt).isEnabled());
			}
		} finally {
			server.stop();
		}
	}

	@Test
	public void dismissAHero() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.hero(server, 1);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.heroList);
			tapRow(R.id.heroName);
			waitTap(R.id.exile);
			tap(dialog(), R.id.okBt);
			until("dismissed", () -> WarSeed.heroes(server).isEmpty());
			// What is left of the hero: a book (hero_abandon_item_by_heroid).
			until("given its book", () -> ManorSeed.amount(server, 3201) == 1);
		} finally {
			server.stop();
		}
	}

	/** The lord's part of the game opens only with a manor (and level 18). */
	/** A marker of another lord's fief drawn amid the battle map, null until one is drawn. */
	static BattleFiefMarker othersFief() {
		// Markers are read from the map's small fief overlays, the only overlay type this search
		// checks.
		MapView map = ctr().getMapView();
		for (Overlay o : map.getOverlays())
			if (o instanceof BattleFiefSmallOverlay)
				for (OverlayItem it : ((BattleFiefSmallOverlay) o).getOverylays()) {
					Point p = map.getProjection().toPixels(it.getPoint(), null);
					// Keeps markers 40 px from the sides and 100 px from the top and bottom, so a
					// touch at the point lands on the map itself; the user id check skips the
					// lord's own fiefs.
					if (it.getMarker() != null && p.x > 40 && p.x < map.getWidth() - 40 && p.y > 100
							&& p.y < map.getHeight() - 100
							&& ((BattleFiefMarker) it).getBriefFiefInfoClient().getUserId() != Account.user.getId())
						return (BattleFiefMarker) it;
				}
		// Callers poll until this turns non-null, because markers appear only once the map has
		// loaded its fiefs.
		return null;
	}

	@Test
	public void keepAFiefTappedOnTheBattleMap() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.fief(server, 0, 5);
		try {
			veteran();
			battleMenu();
			until("a fief drawn", () -> othersFief() != null);
			// Fetched again since until keeps only whether a marker was found, not the marker.
			BattleFiefMarker m = othersFief();
			MapView map = ctr().getMapView();
			// The marker's geo point turned into map pixels is where the touch lands.
			Point p = map.getProjection().toPixels(m.getPoint(), null);
			touch(map, p.x, p.y);
			until("the fief's tip", () -> ShadowDialog.getLatestDialog() != null
					&& dialog().isShown() && dialog().findViewById(R.id.addFavor) != null);
			tap(dialog(), R.id.addFavor);
			// The fief's id must show among the server's favourites once the add reaches it.
			until("kept", () -> WarSeed.favorites(server).contains(m.getBriefFiefInfoClient().getId()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void searchAFiefByItsCoordinates() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long fief = WarSeed.fief(server, 3, 5);
		try {
			veteran();
			battleMenu();
			waitTap(R.id.guideBt);
			tap(dialog(), R.id.idx);
			until("the coordinates asked", () -> dialog().findViewById(R.id.x) != null);
			// Strips the brackets and splits on the comma, so a marking such as (12,34) gives x 12
			// and y 34.
			String[] xy = TileUtil.uniqueMarking(fief).replaceAll("[()]", "").split(",");
			((EditText) dialog().findViewById(R.id.x)).setText(xy[0]);
			((EditText) dialog().findViewById(R.id.y)).setText(xy[1]);
			tap(dialog(), R.id.search);
			// Gives the map time to move to the searched tile before its centre is read.
			idle(1000);
			// Turning the new map centre back into a fief id must give the seeded fief.
			assertEquals(fief, TileUtil.GeoPoint2FiefId(ctr().getMapView().getMapCenter()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noFiefMenuWithoutAManor() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.farmSwitch);
			assertTrue(StartGame.shown(activity, R.id.switchHouseBt));
			// With no manor seeded, the house entry shows and the fief entry stays hidden.
			assertFalse(StartGame.shown(activity, R.id.switchFiefBt));
		} finally {
			server.stop();
		}
	}
}
