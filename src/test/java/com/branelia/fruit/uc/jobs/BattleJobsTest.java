package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.WarJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.protos.FiefHeroInfo;
import com.branelia.fruit.uc.protos.HeroIdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BattleSeed;
import server.Purse;
import server.ServerStandIn;
import server.Veteran;
import server.WarSeed;

/** Battles over a lord's fiefs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleJobsTest {

	static String shownText(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void reinforceABattle() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long home = WarSeed.fief(server, 0, 20);
		long attacked = WarSeed.fief(server, 2, 5);
		BattleSeed.attack(server, attacked, 10);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.moveLayout);
			tapRow(R.id.armCnt, 1 + WarSeed.fiefs(server).indexOf(home));
			waitTap(R.id.help);
			tap(dialog(), R.id.helpSelf);
			tapRow(R.id.fiefState);
			deploy(3);
			tap(R.id.ride);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.normalBt) != null);
			tap(dialog(), R.id.normalBt);
			until("reinforced", () -> BattleSeed.reinforcements(server, attacked) == 3);
			assertEquals(17, WarSeed.soldiers(WarSeed.fief(server, home).getTroopInfo()));
			assertEquals(8, BattleSeed.soldiers(server, attacked, false));
		} finally {
			server.stop();
		}
	}

	/** The veteran walks by finger to the war room of the first battle in his lord list. */
	static void warRoom() throws Exception {
		veteran();
		battleMenu();
		tap(R.id.lordBt);
		waitTap(R.id.battleLayout);
		tapRow(R.id.stateDesc);
	}

	@Test
	public void fightABattle() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long fief = WarSeed.fief(server, 0, 30);
		BattleSeed.attack(server, fief, 10);
		try {
			warRoom();
			until("the war room", () -> StartGame.shown(activity, R.id.played) && shownText(R.id.defendTroop).equals("30"));
			assertEquals("10", shownText(R.id.atteckTroop));
			assertEquals("出城应战", shownText(R.id.played));
			// The fief's defence skill (fief_scale's defenseBuff, a battle_skill row) is drawn.
			assertEquals(1, ((ViewGroup) activity.findViewById(R.id.defendSkillIcon)).getChildCount());
			// The battle's divination first: for 2 元宝 it foretells a sally of 30 against 10 as the best lot.
			tap(R.id.played);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.divine) != null);
			tap(dialog(), R.id.divine);
			until("the lots", () -> dialog().findViewById(R.id.divine1) != null);
			tap(dialog(), R.id.divine1);
			until("foretold", () -> alert().contains("上") && alert().contains("签"));
			assertEquals(1000 - 2, WarSeed.currency(server));
			touch(dialog(), 10, 10); // a tap closes the forecast
			tap(R.id.played);
			until("asked", () -> alert().length() > 0 && dialog().findViewById(R.id.ok) != null);
			tap(dialog(), R.id.ok);
			waitTap(R.id.skip);
			until("the result", () -> dialog().findViewById(R.id.exit) != null);
			assertTrue(alert(), alert().contains("获得了辉煌的胜利"));
			tap(dialog(), R.id.exit);
			until("told", () -> alert().contains("未斩获任何战利品"));
			assertTrue(BattleSeed.fought(server, fief));
			// The defender wins and loses half the attacker's ten.
			assertEquals(25, WarSeed.soldiers(WarSeed.fief(server, fief).getTroopInfo()));
			// The war log's page of the battles the player was attacked in tells of it.
			touch(dialog(), 10, 10);
			tap(R.id.backBt); // out of the war room
			tap(R.id.backBt); // and the fief's battles
			waitTap(R.id.logLayout);
			waitTap(R.id.assaultedlog);
			until("the battle's row", () -> StartGame.shown(activity, R.id.logDesc));
			assertEquals("敌将进攻你，你获得了胜利", shownText(R.id.logDesc));
		} finally {
			server.stop();
		}
	}

	@Test
	public void buyGodSoldiers() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long fief = WarSeed.fief(server, 0, 30);
		BattleSeed.attack(server, fief, 10);
		Purse.setVeteranFunds(server, 25);
		try {
			warRoom();
			until("the war room", () -> StartGame.shown(activity, R.id.buyDeityArm) && shownText(R.id.defendTroop).equals("30"));
			tap(R.id.buyDeityArm);
			waitTap(R.id.start);
			// 40 soldiers of 100 hp buy 4 units; the first card costs 10 元宝 (poker_price.csv).
			View root = activity.getWindow().getDecorView();
			until("the cards", () -> BuildingJobsTest.shown(root, R.id.reverse) != null);
			ViewGroup grid = (ViewGroup) BuildingJobsTest.shown(root, R.id.gridView);
			tap(grid.getChildAt(0));
			until("bought", () -> WarSeed.currency(server) == 15);
			until("told", () -> shownText(R.id.requestAnim).startsWith("获得神兵×"));
			int troops = BattleSeed.soldiers(server, fief, false);
			assertEquals("获得神兵×" + (troops - 30), shownText(R.id.requestAnim));
			assertTrue(troops > 30);
			// The second card costs 20 元宝, more than the 15 left: nothing more is taken.
			tap(grid.getChildAt(1));
			until("refused", () -> alert().contains("余额不足"));
			idle(500);
			assertEquals(15, WarSeed.currency(server));
			assertEquals(troops, BattleSeed.soldiers(server, fief, false));
		} finally {
			server.stop();
		}
	}

	@Test
	public void openTheEvilDoor() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		long holy = WarSeed.fief(server, 1, 30); // holy_prop's fief
		long hero = WarSeed.hero(server, 1); // guarding the fief
		WarSeed.heroes(server).get(0).setFiefid(holy);
		WarSeed.fief(server, holy).setHeroInfo(new FiefHeroInfo().setFirstHeroInfo(new HeroIdInfo().setHero(hero).setHeroid(1)));
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.moveLayout);
			tapRow(R.id.armCnt, 1);
			waitTap(R.id.parade);
			// The fief's hero is skilled with foot soldiers (hero_troop_name's short name).
			until("the fief's hero", () -> StartGame.shown(activity, R.id.heroDesc));
			assertEquals("熟练兵种:步", shownText(R.id.heroDesc));
			waitTap(R.id.evilDoorBt);
			waitTap(R.id.open);
			until("asked", () -> alert().contains("恶魔之门"));
			tap(dialog(), R.id.okBt);
			until("the war room", () -> StartGame.shown(activity, R.id.played) && shownText(R.id.atteckTroop).equals("150"));
			assertEquals("30", shownText(R.id.defendTroop));
			assertEquals(1, ((ViewGroup) activity.findViewById(R.id.defendSkillIcon)).getChildCount());
			// holy_troop: 100 of arm 1 and 50 of arm 3 come out of the door.
			assertEquals(150, BattleSeed.soldiers(server, holy, true));
		} finally {
			server.stop();
		}
	}
}
