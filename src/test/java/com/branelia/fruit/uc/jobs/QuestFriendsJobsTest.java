package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.type;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.list;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.row;
import static com.branelia.fruit.uc.jobs.FarmJobsTest.tapSite;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.clickable;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.finish;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.QuestFriendsSeed;
import server.ServerStandIn;

/** J14: the level-1 quests from 结交好友 (14010) to 学习技能 (14025), each guide played and each quest done. */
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
			done(server, 14025);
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

	/** Once the quest is complete, finishes it from the list for its 100 and leaves the list. */
	static void done(ServerStandIn server, int quest) throws Exception {
		until("complete", () -> QuestFriendsSeed.state(server, quest) == 1);
		finish(server, quest, 100);
	}
}
