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

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.FarmSeed;
import server.ManorSeed;
import server.ServerStandIn;
import server.Veteran;

/** J14: the tutorial and the quests. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestJobsTest {

	@Test
	public void finishAQuest() throws Exception {
		ServerStandIn server = Veteran.start();
		// 14002's guide has the player use a speed card on a growing crop.
		ManorSeed.give(server, 9212, 1);
		FarmSeed.farm(server, FarmSeed.site(server, FarmJobsTest.HERE, 1001, 0), 11001, 60, 0);
		try {
			veteran();
			assertTrue(FarmSeed.hasQuest(server, 1));
			press(ctr().getQuestUI().getView().findViewById(R.id.clickContent));
			until("the quests listed", () -> list() != null && list().getChildCount() > 0
					&& list().getChildAt(0).findViewById(R.id.finishBt).isShown());
			press(list().getChildAt(0).findViewById(R.id.finishBt));
			until("finished", () -> !FarmSeed.hasQuest(server, 1));
			until("the award shown", () -> alert().contains("任务完成"));
			// the next quest of the tutorial's chain, and it alone
			assertTrue(FarmSeed.hasQuest(server, 14001));
			assertFalse(FarmSeed.hasQuest(server, 14002));
			// Back on the map, 14001's guide finishes it; 14002's guide then opens the store,
			// never opened before, and uses the card. At level 30 the game asks for no quest news
			// itself: 14002's guide starts when the player next leaves a window.
			closeAlert();
			tap(R.id.backBt);
			guide();
			assertTrue(FarmSeed.hasQuest(server, 14002));
			press(ctr().getQuestUI().getView().findViewById(R.id.clickContent));
			tap(R.id.backBt);
			guide();
			assertEquals(0, ManorSeed.amount(server, 9212));
		} finally {
			server.stop();
		}
	}

	@Test
	public void followTheTutorialToItsEnd() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			activity = StartGame.play();
			guide();
			until("rewarded", () -> alert().contains("任务完成"));
			assertTrue(FarmSeed.trained(server));
		} finally {
			server.stop();
		}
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
