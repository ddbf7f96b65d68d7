package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.finish;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.guide;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.dialogView;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.openFriendRow;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.row;
import static com.branelia.fruit.uc.jobs.SocialJobsTest.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.branelia.fruit.uc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ServerStandIn;
import server.Social;
import server.Veteran;
import server.Visits;

/** The level-1 quests after the first friend: recharge, meets, a friend's farm, the fruit machine, a greeting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestVisitsJobsTest {

	@Test
	public void lookAtRechargeMeetsAFriendsFarmTheMachineAndGreet() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			int friend = Visits.at(server, 14027, "小红");
			veteran();
			// 14027: the guide shows the pay channels; the player looks from the menu, answered unpaid
			guide();
			tap(R.id.mainMenuBt);
			tap(R.id.chargeBt);
			tap(dialog(), R.id.charge_me);
			until("told unpaid", () -> alert().contains("未支付"));
			closeAlert();
			done(server, 14027);
			// 14032: the guide switches to the player map and opens the meets there
			guide();
			done(server, 14032);
			// 14033: the guide ends on a clear map; the player enters the friend's farm from the friend's home
			guide();
			assertFalse("the menu closed", shown(R.id.chargeBt) != null);
			openFriendRow("小红");
			tap(shown(R.id.info));
			until("the friend's home", () -> shown(R.id.layer1) != null);
			tap(((ViewGroup) shown(R.id.layer1)).getChildAt(0));
			until("the friend's farm", () -> text(activity.getWindow().getDecorView()).contains("收获"));
			done(server, 14033);
			// 14052: the guide's machine is a picture; the player plays the junior machine
			guide();
			tap(R.id.accountBar);
			tap(activity.getWindow().getDecorView().findViewWithTag("gamble"));
			until("the fruit machines", () -> shown(R.id.junior) != null);
			tap(shown(R.id.junior));
			until("the machine", () -> dialogView(R.id.go) != null);
			tap(dialogView(R.id.go));
			until("the wheels stopped", () -> dialogView(R.id.item_lines) != null);
			done(server, 14052);
			// 18001: the guide greets a made-up friend and ends on a clear map; the player greets his own
			guide();
			assertFalse("the menu closed", shown(R.id.chargeBt) != null);
			openFriendRow("小红");
			tap(shown(R.id.poke));
			until("the pokes", () -> row("打招呼") != null);
			tap(row("打招呼"));
			until("the greeting", () -> shown(R.id.pokeBt) != null);
			tap(shown(R.id.pokeBt));
			until("greeted", () -> Social.logs(server, friend).contains("4:1"));
			done(server, 18001);
		} finally {
			server.stop();
		}
	}

	/** Back on the map, the player finishes the quest from the list, for its 100 金币. */
	private static void done(ServerStandIn server, int quest) throws Exception {
		for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs()))
			if (d.isShowing())
				d.onBackPressed();
		for (int i = 0; i < 5 && shown(R.id.backBt) != null; i++)
			tap(R.id.backBt);
		finish(server, quest, 100);
		assertTrue(shown(R.id.gmap) != null);
	}
}
