package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.list;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.myFarm;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.press;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.recv;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.Farm;
import com.branelia.fruit.uc.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FarmSeed;
import server.ManorSeed;
import server.ServerStandIn;

/** The tutorial and the quests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestJobsTest {

	@Test
	public void followTheTutorialAndTheQuestsAfterIt() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			activity = StartGame.play();
			int money = ManorSeed.money(server);
			guide();
			until("rewarded", () -> alert().contains("任务完成"));
			assertTrue(FarmSeed.trained(server));
			// The tutorial pays what its end tells (金币 +1000, told once), on the server and in the
			// game, and finishes level 1: the player leaves it at level 2 with 0 exp.
			assertEquals(alert().indexOf("金币"), alert().lastIndexOf("金币"));
			assertEquals(money + 1000, ManorSeed.money(server));
			closeAlert();
			assertEquals("" + ManorSeed.money(server), ((TextView) activity.findViewById(R.id.userMoney)).getText().toString());
			assertEquals(2, Account.user.getLevel());
			assertEquals(0, Account.user.getExp());
			assertEquals("#!gongxishengjidao##num2##!ji#", ((TextView) dialog().findViewById(R.id.newLevel)).getText().toString());
			tap(dialog(), R.id.ok);
			finish(server, 1);
			// the next quest of the tutorial's chain, and it alone
			assertTrue(FarmSeed.hasQuest(server, 14001));
			assertFalse(FarmSeed.hasQuest(server, 14002));
			// Back on the map, 14001's guide finishes it; 14002's guide then opens the store, never
			// opened before, and uses the speed card 14001 paid. 14002's guide starts when the
			// player leaves the quest list 14001's guide ends on.
			closeAlert();
			tap(R.id.backBt);
			guide();
			assertTrue(FarmSeed.hasQuest(server, 14002));
			until("the quest list", () -> StartGame.shown(activity, R.id.backBt));
			tap(R.id.backBt);
			guide();
			assertEquals(0, ManorSeed.amount(server, 9212));
			assertFalse("the store closed with the guide", activity.findViewById(R.id.storeIcon).isShown());
			// Using the item completed 14002: the player finishes it from the list, for its reward.
			money = ManorSeed.money(server);
			finish(server, 14002);
			assertEquals(money + 100, ManorSeed.money(server));
			assertTrue(ManorSeed.building(server, ManorSeed.placed(server, 5049)).getBag());
			// 14003's guide plants a 冰糖瓜 seed, and leaves the map clear (the menu it opened shut).
			closeAlert();
			tap(R.id.backBt);
			guide();
			assertTrue("the map clear", clear());
			finish(server, 14003, 100);
			// The crop grows: its time passes on the server (once the closed list's quest check,
			// whose full sync would swallow the change, is done) and a heartbeat tells the game.
			// The player harvests it; 14004's guide, waiting for the fruit, sells it.
			idle(1000);
			FarmSeed.ripen(server, FarmSeed.farms(server).get(0).getId());
			until("ripe", () -> Account.myGardens.get(0).getFarm().getCurState() == Farm.STATE_GROWN);
			press(recv(myFarm()));
			until("harvested", () -> ManorSeed.amount(server, 2901) == 10);
			closeAlert();
			guide();
			assertEquals(0, ManorSeed.amount(server, 2901));
			assertTrue("the store closed with the guide", clear());
			finish(server, 14004, 100);
			// 14005's guide buys 3 萝卜 seeds in the shop, and closes the shop and the menu.
			int seeds = ManorSeed.amount(server, 11010);
			guide();
			assertEquals(seeds + 3, ManorSeed.amount(server, 11010));
			assertTrue("the shop closed with the guide", clear());
			finish(server, 14005, 100);
			// 14006's guide hoes a crop and goes on to a second farm: it starts by itself once the
			// player holds a hoe and two crops grow. The player buys a hoe in the shop's 道具 and
			// plants two of the three gardens in a level-1 player's reach.
			tap(R.id.mainMenuBt);
			tap(R.id.shopBt);
			tap(R.id.tab2);
			tap(tagged((ViewGroup) activity.findViewById(R.id.tabContent), R.id.itemName, 1007));
			tap(dialog(), R.id.buy);
			closeAlert();
			tap(R.id.backBt);
			plant(server, 0);
			plant(server, 1);
			guide();
			finish(server, 14006, 100);
			// 14008's guide explores with the radar, which completes it.
			guide();
			finish(server, 14008, 100);
			// 14010 and 14011 by their guides; after 14012's, the player scans and plants a third garden.
			guide();
			finish(server, 14010, 100);
			guide();
			finish(server, 14011, 100);
			guide();
			tap(R.id.refreshOreBt);
			until("found", () -> alert().contains("新发现"));
			closeAlert();
			plant(server, 2);
			finish(server, 14012, 100);
		} finally {
			server.stop();
		}
	}

	/** Plants the first seed offered in the garden of the crop list's row, as the player's crop row + 1. */
	static void plant(ServerStandIn server, int row) throws Exception {
		tap(R.id.mainMenuBt);
		tap(R.id.cropBt);
		row(row);
		tap(dialog(), R.id.crop);
		row(0);
		tap(dialog(), R.id.okBt);
		until("planted", () -> FarmSeed.farms(server).size() == row + 1);
		closeAlert();
		tap(R.id.backBt);
	}

	/** Finishes the quest from the quest list, and sees its award. */
	static void finish(ServerStandIn server, int quest) throws Exception {
		press(ctr().getQuestUI().getView().findViewById(R.id.clickContent));
		// (a list of the window the quest list opens over has no finish buttons)
		until("the quests listed", () -> list() != null && list().getChildCount() > 0
				&& list().getChildAt(0).findViewById(R.id.finishBt) != null
				&& list().getChildAt(0).findViewById(R.id.finishBt).isShown());
		press(list().getChildAt(0).findViewById(R.id.finishBt));
		until("finished", () -> !FarmSeed.hasQuest(server, quest));
		until("the award shown", () -> alert().contains("任务完成"));
	}

	/** Finishes the quest from the list for the money it pays, and goes back to the map. */
	static void finish(ServerStandIn server, int quest, int pay) throws Exception {
		int money = ManorSeed.money(server);
		finish(server, quest);
		assertEquals(money + pay, ManorSeed.money(server));
		closeAlert();
		tap(R.id.backBt);
	}

	/** The cell of the line whose view id carries the item. */
	static View tagged(ViewGroup line, int id, int item) {
		for (int i = 0; i < line.getChildCount(); i++) {
			Object tag = line.getChildAt(i).findViewById(id).getTag();
			if (tag instanceof Item && ((Item) tag).getId() == item)
				return line.getChildAt(i);
		}
		throw new AssertionError("no cell of " + item);
	}

	/** Whether the map shows with no window and no menu over it. */
	static boolean clear() {
		return activity.findViewById(R.id.gmap).isShown() && !activity.findViewById(R.id.popupMenu).isShown();
	}

	/**
	 * Plays the guide to its end: each step takes a tap on what it highlights (on the part of it
	 * that shows), or anywhere when it only tells.
	 */
	static void guide() throws Exception {
		until("a guide", () -> ctr().isGuaidRunning());
		for (int i = 0; i < 30 && ctr().isGuaidRunning(); i++) {
			View v = clickable(activity.findViewById(R.id.uiContainer));
			v = v != null ? v : activity.findViewById(R.id.guideWindow);
			// where it shows: 14006's copy of the second farm row runs past the screen's edge
			Rect shown = new Rect();
			v.getLocalVisibleRect(shown);
			touch(v, shown.exactCenterX(), shown.exactCenterY());
			idle(800);
		}
		assertFalse("the guide at its end", ctr().isGuaidRunning());
	}

	/** The view in the tutorial's layer that takes the tap (the copy of what it shows), or null. */
	static View clickable(View v) {
		if (v == null || !v.isShown())
			return null;
		if (v instanceof ViewGroup)
			for (int k = ((ViewGroup) v).getChildCount() - 1; k >= 0; k--) {
				View c = clickable(((ViewGroup) v).getChildAt(k));
				if (c != null)
					return c;
			}
		return v.hasOnClickListeners() && v.getId() != R.id.uiContainer ? v : null;
	}
}
