package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.finish;
import static com.branelia.fruit.uc.jobs.QuestJobsTest.guide;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.model.ItemBag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ServerStandIn;
import server.Social;
import server.WishSeed;

/** The course-2 quests of gifts, 19018 (receive 珍妮公主's gift) and 19019 (send her one). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestWishesJobsTest {

	@Test
	public void receiveJennysGiftAndSendHerOne() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			activity = StartGame.play();
			// 珍妮公主, the new player's friend, has sent a red wine (skill 605, as a poke sends it).
			int jenny = Social.player(server, "珍妮公主", true);
			Social.present(server, jenny, 605, 1);
			guide();
			until("rewarded", () -> alert().contains("任务完成"));
			closeAlert();
			WishSeed.givenBefore(server, 19018);
			tap(dialog(), R.id.ok);
			finish(server, 1);
			closeAlert();
			tap(R.id.backBt);
			// 19018's guide shows a gift's alert, then the store, which closes with the guide.
			guide();
			assertFalse("the store closed with the guide", activity.findViewById(R.id.storeIcon).isShown());
			// The player opens the gift in the store: seeing it finishes 19018.
			tap(R.id.storeBt);
			tap(R.id.tool);
			until("the gift in the store", () -> cell(9156) != null);
			tap(cell(9156));
			until("the gift's alert", () -> dialogView(R.id.likeBt) != null);
			tap(dialogView(R.id.likeBt));
			until("answered", () -> Social.logs(server, jenny).contains("4:692"));
			dismiss();
			tap(R.id.backBt);
			finish(server, 19018, 100);
			// 19019's guide opens the menu and gives her a rose (skill 6); the menu closes with it.
			guide();
			assertFalse("the menu closed with the guide", activity.findViewById(R.id.popupMenu).isShown());
			// The player sends her the red wine from the friend list: 19019 is done.
			tap(R.id.mainMenuBt);
			tap(R.id.friendBt);
			until("she is listed", () -> row("珍妮公主") != null);
			tap(row("珍妮公主"));
			tap(AccountJobsTest.shown(R.id.poke));
			tap(AccountJobsTest.shown(R.id.gift));
			until("the gifts", () -> row("送红酒") != null);
			AccountJobsTest.dragUpTo(row("送红酒"));
			tap(row("送红酒"));
			until("what to give", () -> row("送给好友的礼物") != null);
			tap(row("送给好友的礼物"));
			until("the gift card", () -> dialogView(R.id.sendBt) != null);
			tap(dialogView(R.id.sendBt));
			until("sent", () -> Social.store(server, jenny).contains(9156));
			dismiss();
			for (int i = 0; i < 4 && activity.findViewById(R.id.backBt).isShown(); i++)
				tap(R.id.backBt);
			finish(server, 19019, 100);
		} finally {
			server.stop();
		}
	}

	/** Touches away the alerts showing. */
	static void dismiss() throws Exception {
		for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs()))
			if (d.isShowing())
				tap(d.getWindow().getDecorView());
	}

	/** The store's cell of the item, null when not shown. */
	static View cell(int item) {
		ViewGroup grid = (ViewGroup) activity.findViewById(R.id.gridView);
		for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
			ItemBag b = (ItemBag) grid.getChildAt(i).findViewById(R.id.itemName).getTag();
			if (b != null && b.getItemId() == item)
				return grid.getChildAt(i);
		}
		return null;
	}

	/** The shown view with the id in a dialog showing, null when none. */
	static View dialogView(int id) {
		for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs())) {
			View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
			if (v != null && v.isShown())
				return v;
		}
		return null;
	}

	/** The shown list row with a text holding s, null when none. */
	static View row(String s) {
		return row(activity.getWindow().getDecorView(), s);
	}

	private static View row(View v, String s) {
		View found = v.isShown() && v.getParent() instanceof AdapterView && text(v).contains(s) ? v : null;
		for (int i = 0; found == null && v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found = row(((ViewGroup) v).getChildAt(i), s);
		return found;
	}
}
