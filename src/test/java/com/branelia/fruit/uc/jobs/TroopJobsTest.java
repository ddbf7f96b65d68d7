package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.WarJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BattleSeed;
import server.ServerStandIn;
import server.Veteran;
import server.WarSeed;

/** A lord's heroes and troops on the move. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TroopJobsTest {

	@Test
	public void postAHeroToAFief() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long fief = WarSeed.fief(server, 0, 5);
		WarSeed.hero(server, 1);
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.heroList);
			tapRow(R.id.heroName);
			waitTap(R.id.displayPosition);
			tapRow(R.id.fiefLoc);
			// Both conditions are needed: an alert may already be up before the confirmation
			// carrying the dispatch button, and tapping on that earlier one would miss the button.
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.dispatch) != null);
			tap(dialog(), R.id.dispatch);
			// Only the first seeded hero is checked, since hero(server, 1) seeds just one.
			until("posted", () -> WarSeed.heroes(server).get(0).getFiefid() == fief);
		} finally {
			server.stop();
		}
	}

	@Test
	public void moveTroopsFromManorToFief() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 10, WarSeed.BARRACKS);
		long fief = WarSeed.fief(server, 1, 5); // a fief east: a march of 36 seconds at speed 10
		WarSeed.hero(server, 1); // who leads them, at speed 10 too
		try {
			veteran();
			battleMenu();
			tap(R.id.battleTroopBt);
			tap(R.id.trainBt);
			waitTap(R.id.moveBt);
			tapRow(R.id.armCnt);
			// Three taps on the first troop row's +, so three of the manor's soldiers march.
			deploy(3);
			tap(R.id.chooseHeroBt);
			tapRow(R.id.heroTypeName);
			waitTap(R.id.checkHero);
			tap(R.id.ride);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.normalBt) != null);
			tap(dialog(), R.id.normalBt);
			// The fief seeded with 5 soldiers holds 8 once the 3 arrive; polled because the move
			// reaches the server after the dialog closes.
			until("moved", () -> WarSeed.soldiers(WarSeed.fief(server, fief).getTroopInfo()) == 8);
			until("told", () -> alert().contains("调兵成功"));
			// The alert text is the failure message, so a wrong march time shows what was actually
			// said.
			assertTrue(alert(), alert().contains("行军时间:36秒\n"));
			// The manor's 10 soldiers less the 3 sent leave 7.
			assertEquals(7, WarSeed.manorSoldiers(server));
			// The troop log tells of the move.
			touch(dialog(), 10, 10);
			// Backs out one window per tap until no back button shows, so the lord button is
			// reachable from the main battle screen.
			while (StartGame.shown(activity, R.id.backBt))
				tap(R.id.backBt);
			tap(R.id.lordBt);
			waitTap(R.id.logLayout);
			waitTap(R.id.trooplog);
			until("the move's row", () -> StartGame.shown(activity, R.id.logDesc));
			assertTrue(((TextView) activity.findViewById(R.id.logDesc)).getText().toString().startsWith("你的3兵力从"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void attackAFief() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long fief = WarSeed.fief(server, 0, 50);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.moveLayout);
			// The lord's move screen lists the manor first, so skip 1 selects the seeded fief.
			tapRow(R.id.armCnt, 1); // the fief's row, after the manor's
			waitTap(R.id.setOff);
			tapRow(R.id.lordName);
			deploy(20);
			tap(R.id.ride);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.normalBt) != null);
			tap(dialog(), R.id.normalBt);
			// The attack opens a battle over the fief, shown in the war room.
			until("the war room", () -> StartGame.shown(activity, R.id.played));
			long target = BattleSeed.attacked(server);
			assertEquals(20, BattleSeed.soldiers(server, target, true));
			// The seeded 50 less the 20 sent out leave 30 in the fief.
			assertEquals(30, WarSeed.soldiers(WarSeed.fief(server, fief).getTroopInfo()));
			assertEquals("20", ((TextView) activity.findViewById(R.id.atteckTroop)).getText().toString());
			tap(R.id.played);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.ok) != null);
			tap(dialog(), R.id.ok);
			waitTap(R.id.skip);
			// The battle counts as won once the target shows among the lord's fiefs on the server.
			until("conquered", () -> WarSeed.fiefs(server).contains(target));
		} finally {
			server.stop();
		}
	}
}
