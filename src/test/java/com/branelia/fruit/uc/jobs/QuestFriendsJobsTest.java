package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.dragUpTo;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.type;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.list;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.row;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.tapSite;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.clickable;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.finish;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.row;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.ui.ManorMap;
import com.branelia.fruit.uc.ui.map.GardenMapOverlay;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.QuestListWindow;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ManorSeed;
import server.ProfileSeed;
import server.QuestFriendsSeed;
import server.ServerStandIn;
import server.Veteran;
import server.Visits;
import server.WishSeed;

/**
 * The level-1 quests from 结交好友 (14010) to 学习技能 (14025), each guide played and each quest done;
 * then 19001 and 19007 on 黑胡子, a neighbour 14010 adds, and a greeting that does not do 19024 (打劫);
 * and 19025 (搬仓库) from its guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestFriendsJobsTest {

	@Test
	public void makeFriendsFindPlayersPlantShopBindAndLearn() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			activity = StartGame.play();
			guide();
			until("rewarded", () -> alert().contains("任务完成"));
			closeAlert();
			tap(dialog(), R.id.ok);
			QuestFriendsSeed.pastFirstQuests(server);
			done(server, 1);
			// 14010: the guide adds the recommended players; 14011: its search finds them.
			guide();
			done(server, 14010);
			guide();
			done(server, 14011);
			// 14012: the guide shows the way with a garden of its own; the player scans and plants.
			guide();
			View radar = activity.findViewById(R.id.refreshOreBt);
			tap(radar.isShown() ? radar : activity.findViewById(R.id.refreshAllBt));
			until("found", () -> alert().contains("新发现"));
			closeAlert();
			long site = 0;
			for (GardenMarker m : ctr().gardenInScope())
				if (m.getGarden().getType() != 1 && m.getGarden().isUnCrop() && m.isInCropList())
					site = m.getGarden().getId();
			tapSite(site);
			tap(dialog(), R.id.crop);
			until("the seeds listed", () -> list() != null && list().getChildCount() > 0);
			row(0);
			tap(dialog(), R.id.okBt);
			until("planted", () -> alert().contains("种植成功"));
			closeAlert();
			done(server, 14012);
			// 14017: the guide opens the shop's 新手 tab; the player buys an offer there.
			guide();
			tap(R.id.mainMenuBt);
			tap(R.id.shopBt);
			tap(R.id.tab4);
			ViewGroup shop = (ViewGroup) ctr().getCurPopupUI().findViewById(R.id.tabContent);
			until("the offers listed", () -> shop.getChildCount() > 1);
			tap(shop.getChildAt(1));
			tap(dialog(), R.id.buy);
			until("bought", () -> alert().contains("购买成功"));
			closeAlert();
			tap(R.id.backBt);
			done(server, 14017);
			// 14019: the guide reaches 绑定邮箱 through the profile's account button; the player binds.
			guide();
			tap(R.id.mainMenuBt);
			tap(R.id.settingBt);
			tapShown(R.id.accountManage);
			tapShown(R.id.emailApply);
			type(dialog(), R.id.step1Edit, "nong@example.com");
			tap(dialog(), R.id.step1Btn);
			until("bound", () -> "nong@example.com".equals(ProfileSeed.bound(server)[0]));
			closeAlert();
			tap(R.id.backBt);
			tap(R.id.backBt);
			done(server, 14019);
			// 14025: the guide learns the first skill and tells it with the price paid.
			String told = guide();
			assertTrue(told, told.contains("学习技能(全部探索)成功\n") && told.contains("-1000"));
			WishSeed.givenBefore(server, 19001);
			done(server, 14025);
			// 19001: the player takes the bug off 黑胡子's growing crop (a neighbour added at 14010).
			guide();
			friendButton("黑胡子", R.id.info);
			until("his home", () -> shown(R.id.layer1) != null);
			tap(((ViewGroup) shown(R.id.layer1)).getChildAt(0));
			until("his farm", () -> ctr().getCurPopupUI() instanceof UserFarmWindow);
			UserFarmWindow farm = (UserFarmWindow) ctr().getCurPopupUI();
			for (int i = 0; i < 4 && !farm.getCurGarden().getFarm().isBug(); i++)
				tap(shown(R.id.nextOne));
			tap(farm.getLayerBug());
			until("told", () -> alert().contains("除虫成功"));
			closeAlert();
			WishSeed.givenBefore(server, 19007);
			back(server, 19001);
			// 19007: a flower on his album's photo.
			guide();
			friendButton("黑胡子", R.id.info);
			until("his home", () -> shown(R.id.album) != null);
			tap(shown(R.id.album));
			until("his album", () -> shown(R.id.flower) != null);
			tap(shown(R.id.flower));
			until("told", () -> alert().contains("评论成功"));
			closeAlert();
			WishSeed.givenBefore(server, 19024);
			back(server, 19007);
			// 19024: a 打招呼 to him is no 打劫.
			guide();
			friendButton("黑胡子", R.id.poke);
			until("the pokes", () -> row("打招呼") != null);
			tap(row("打招呼"));
			until("the greeting", () -> shown(R.id.pokeBt) != null);
			tap(shown(R.id.pokeBt));
			until("greeted", () -> alert().contains("打招呼成功"));
			assertEquals(0, QuestFriendsSeed.state(server, 19024));
		} finally {
			server.stop();
		}
	}

	/** 19007: the first friend listed gone from the server when the guide asks for his info: the guide tells the failure and ends. */
	@Test
	public void guideToAGoneFriendsInfoEnds() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Visits.at(server, 19007, "黑胡子");
			veteran();
			until("a guide", () -> ctr().isGuaidRunning());
			String arrow = activity.getString(R.string.Quest19007_5_arrow);
			for (int i = 0; i < 10 && !text(activity.findViewById(R.id.uiContainer)).contains(arrow); i++) {
				View v = clickable(activity.findViewById(R.id.uiContainer));
				tap(v != null ? v : activity.findViewById(R.id.guideWindow));
				idle(500);
			}
			QuestFriendsSeed.gone(server, ((GuildUserData) list().getChildAt(0).findViewById(R.id.chat).getTag()).getUser().getId());
			tap(clickable(activity.findViewById(R.id.uiContainer)));
			until("told", () -> alert().contains("请稍候重试"));
			assertFalse("the guide at its end", ctr().isGuaidRunning());
		} finally {
			server.stop();
			GardenMapOverlay.gardenCacheList.clear();
		}
	}

	/** 19025: the 搬仓库 guide reaches the poke list's 搬仓库 row and ends; the player then carries one off from 黑胡子. */
	@Test
	public void carryOffFromBlackbeardsStore() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			Visits.at(server, 19025, "黑胡子");
			veteran();
			guide();
			friendButton("黑胡子", R.id.poke);
			tap(shown(R.id.makeTrouble));
			until("the pokes", () -> row("搬仓库") != null);
			tap(row("搬仓库"));
			until("the carry-off", () -> shown(R.id.pokeBt) != null);
			tap(shown(R.id.pokeBt));
			back(server, 19025);
		} finally {
			server.stop();
			// the map's garden cache is static: this world's gardens must not show in the next test's
			GardenMapOverlay.gardenCacheList.clear();
		}
	}

	/**
	 * 19010: the 帮忙打理庄园 guide ends back on the map; cleaning a neighbour's house in his manor does not do
	 * it while he is no friend; once he is one, helping his factory produce does.
	 */
	@Test
	public void helpInANeighboursManor() throws Exception {
		ServerStandIn server = Veteran.start();
		ManorSeed.manor(server);
		QuestFriendsSeed.holding(server, 19010);
		try {
			veteran();
			guide();
			assertTrue("the map shown", activity.findViewById(R.id.gmap).isShown());
			tap(ctr().getQuestUI().getView().findViewById(R.id.clickContent));
			until("the quests listed", () -> ctr().getCurPopupUI() instanceof QuestListWindow && text(list()).contains("帮忙打理庄园"));
			tap(R.id.backBt);
			String[] other = ManorSeed.neighbour(server);
			long house = ManorSeed.building(server, Integer.parseInt(other[0]), 5049);
			long factory = ManorSeed.producing(server, Integer.parseInt(other[0]));
			ManorMap map = ManorMapJobsTest.enterManor(Integer.parseInt(other[0]));
			BuildingJobsTest.tapHouse(map, house);
			until("cleaned", () -> alert().contains("成功"));
			closeAlert();
			assertEquals(0, QuestFriendsSeed.state(server, 19010));
			QuestFriendsSeed.friend(server, Integer.parseInt(other[0]));
			BuildingJobsTest.tapHouse(map, factory);
			until("offered to help", () -> BuildingJobsTest.shown(dialog(), R.id.helpBt) != null);
			tap(dialog(), R.id.helpBt);
			until("helped", () -> alert().contains("成功"));
			closeAlert();
			back(server, 19010);
		} finally {
			server.stop();
		}
	}

	/**
	 * Plays the guide to its end (a tap on what each step highlights, or anywhere), which leaves the
	 * map clear, the menu included; returns what its steps showed.
	 */
	static String guide() throws Exception {
		until("a guide", () -> ctr().isGuaidRunning());
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 30 && ctr().isGuaidRunning(); i++) {
			View v = clickable(activity.findViewById(R.id.uiContainer));
			shown.append(text(activity.findViewById(R.id.uiContainer)));
			tap(v != null ? v : activity.findViewById(R.id.guideWindow));
			idle(500);
		}
		assertFalse("the guide at its end", ctr().isGuaidRunning());
		assertFalse("the menu closed", activity.findViewById(R.id.popupMenu).isShown());
		return shown.toString();
	}

	/** From the friend list, the friend's row and its button, each dragged up into sight. */
	private static void friendButton(String nick, int button) throws Exception {
		tap(R.id.mainMenuBt);
		tap(R.id.friendBt);
		until("the friend listed", () -> row(nick) != null);
		dragUpTo(row(nick));
		tap(row(nick));
		until("the buttons", () -> shown(button) != null);
		dragUpTo(shown(button));
		tap(shown(button));
	}

	/** Back on the map, finishes the quest once complete. */
	private static void back(ServerStandIn server, int quest) throws Exception {
		for (int i = 0; i < 5 && shown(R.id.backBt) != null; i++)
			tap(R.id.backBt);
		done(server, quest);
	}

	/** Once the quest is complete, finishes it from the list for its 100 and leaves the list. */
	static void done(ServerStandIn server, int quest) throws Exception {
		until("complete", () -> QuestFriendsSeed.state(server, quest) == 1);
		finish(server, quest, 100);
	}
}
