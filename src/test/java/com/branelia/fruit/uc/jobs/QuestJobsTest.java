package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.list;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FarmSeed;
import server.ManorSeed;
import server.ServerStandIn;

/** J14: the tutorial and the quests. */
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
			// The tutorial pays what its end tells (金币 +1000, 经验 +50, each told once), on the
			// server and in the game.
			assertEquals(alert().indexOf("金币"), alert().lastIndexOf("金币"));
			assertEquals(money + 1000, ManorSeed.money(server));
			closeAlert();
			assertEquals("" + ManorSeed.money(server), ((TextView) activity.findViewById(R.id.userMoney)).getText().toString());
			assertEquals(50, Account.user.getExp());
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
			tap(R.id.backBt);
			guide();
			assertEquals(0, ManorSeed.amount(server, 9212));
			assertFalse("the store closed with the guide", activity.findViewById(R.id.storeIcon).isShown());
			// Using the item completed 14002: the player finishes it from the list, for its reward.
			money = ManorSeed.money(server);
			finish(server, 14002);
			assertEquals(money + 100, ManorSeed.money(server));
			assertTrue(ManorSeed.building(server, ManorSeed.placed(server, 5049)).getBag());
		} finally {
			server.stop();
		}
	}

	/** Finishes the quest from the quest list, and sees its award. */
	static void finish(ServerStandIn server, int quest) throws Exception {
		press(ctr().getQuestUI().getView().findViewById(R.id.clickContent));
		until("the quests listed", () -> list() != null && list().getChildCount() > 0
				&& list().getChildAt(0).findViewById(R.id.finishBt).isShown());
		press(list().getChildAt(0).findViewById(R.id.finishBt));
		until("finished", () -> !FarmSeed.hasQuest(server, quest));
		until("the award shown", () -> alert().contains("任务完成"));
	}

	/** Plays the guide to its end: each step takes a tap on what it highlights, or anywhere when it only tells. */
	static void guide() throws Exception {
		until("a guide", () -> ctr().isGuaidRunning());
		for (int i = 0; i < 30 && ctr().isGuaidRunning(); i++) {
			View v = clickable(activity.findViewById(R.id.uiContainer));
			tap(v != null ? v : activity.findViewById(R.id.guideWindow));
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
