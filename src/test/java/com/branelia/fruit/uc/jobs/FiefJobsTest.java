package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.WarJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.cache.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;
import server.Veteran;
import server.WarSeed;

/** Rise to lord, then the lord's fiefs and title. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiefJobsTest {

	@Test
	public void riseToLord() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 10);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.riseBt);
			waitTap(R.id.myManorLoc);
			deploy(3);
			tap(R.id.ride);
			// Both conditions must hold: a non-empty alert alone could be tapped before the
			// dialog's confirm button exists.
			until("asked to rise", () -> alert().length() > 0 && dialog().findViewById(R.id.confirmBt) != null);
			tap(dialog(), R.id.confirmBt);
			until("lord of a fief", () -> WarSeed.fiefs(server).size() == 1);
			// The manor was seeded with 10 and 3 were deployed, so it keeps 10 - 3 = 7, and the
			// one new fief holds the 3.
			assertEquals(7, WarSeed.manorSoldiers(server));
			assertEquals(3, WarSeed.soldiers(WarSeed.fief(server, WarSeed.fiefs(server).get(0)).getTroopInfo()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void collectTaxAndDraft() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0, WarSeed.BARRACKS);
		long fief = WarSeed.fief(server, 0, 5);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.taxLayout);
			tapRow(R.id.moneyTax);
			waitTap(R.id.tax);
			// Taxing the one seeded fief adds 500 to the veteran's starting 100000.
			until("taxed", () -> WarSeed.money(server) == 100000 + 500);
			until("told", () -> alert().contains("收税成功"));
			// Touching the notice near its corner clears it, so the recruit button below can take
			// the next tap.
			touch(dialog(), 10, 10);
			// A tenth of the fief's 100 residents are drafted, once a day: a second draft is refused.
			tap(R.id.recruit);
			waitTap(R.id.moneyBuy);
			tap(dialog(), R.id.okBt);
			// The fief seeded with 5 gains a tenth of 100, so 5 + 10 = 15.
			until("drafted", () -> WarSeed.soldiers(WarSeed.fief(server, fief).getTroopInfo()) == 15);
			until("told", () -> alert().contains("征兵成功"));
			touch(dialog(), 10, 10);
			// This is the same day as the draft above, so the server answers with the cooldown
			// alert and not a second draft.
			tap(R.id.moneyBuy);
			until("refused", () -> alert().contains("征兵冷却中"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void changeOfficerTitle() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.fief(server, 0, 5);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.rename);
			((EditText) dialog().findViewById(R.id.titleEdit)).setText("大将军");
			tap(dialog(), R.id.okBt);
			until("renamed", () -> "大将军".equals(WarSeed.title(server)));
			until("told", () -> alert().contains("修改官衔成功"));
			// The next war rank, bought with its 20 元宝 (prop_warrank).
			tap(R.id.upgrade);
			until("the ranks listed", () -> BuildingJobsTest.shown(activity.getWindow().getDecorView(), R.id.upgradeBt) != null);
			// The header says what each number counts.
			assertEquals("功勋:\n0\n元宝:\n1000\n军衔共\n5\n级\n", text((View) activity.findViewById(R.id.listTitle).getParent()));
			tap(BuildingJobsTest.shown(activity.getWindow().getDecorView(), R.id.upgradeBt));
			tap(dialog(), R.id.byRmb);
			// One upgrade takes the rank from its seeded level to 2, and 20 comes off the 1000 the
			// header showed.
			until("promoted", () -> WarSeed.rank(server) == 2);
			assertEquals(1000 - 20, WarSeed.currency(server));
		} finally {
			server.stop();
		}
	}

	/** A spy list's or lord query's row: the lord's own icon (by sex) beside the fief's scale icon. */
	static void lordAndScaleIcons(int sex) {
		View root = activity.getWindow().getDecorView();
		// Robolectric's drawable shadow gives the resource id the background was built from, so
		// the icon is compared by resource and not by pixels.
		int icon = shadowOf(BuildingJobsTest.shown(root, R.id.lordIcon).getBackground()).getCreatedFromResId();
		// Sex 2 expects user_icon_1, and any other value, including the 0 passed for the
		// neighbours' rows, expects user_icon_2.
		assertEquals(sex == 2 ? R.drawable.user_icon_1 : R.drawable.user_icon_2, icon);
		assertNotNull(BuildingJobsTest.shown(root, R.id.troopIcon).getBackground());
	}

	@Test
	public void fiefRowsShowTheLordsIcon() throws Exception {
		ServerStandIn server = Veteran.start();
		WarSeed.manor(server, 0);
		WarSeed.fief(server, 0, 5);
		try {
			veteran();
			battleMenu();
			tap(R.id.lordBt);
			waitTap(R.id.spyLayout);
			until("the neighbours", () -> BuildingJobsTest.shown(activity.getWindow().getDecorView(), R.id.lordIcon) != null);
			lordAndScaleIcons(0);
			// The query of my own id lists my fief.
			tap(R.id.query);
			until("the query", () -> StartGame.shown(activity, R.id.editFiefId));
			((EditText) activity.findViewById(R.id.editFiefId)).setText(String.valueOf(Account.user.getId()));
			// Two views carry R.id.query, the tab tapped above and the button beside the id field;
			// around picks the field's nearest container that holds one, so the tap reaches the
			// button.
			tap(ManorJobsTest.around(R.id.editFiefId, R.id.query), R.id.query);
			until("my fief", () -> text(activity.getWindow().getDecorView()).contains("领主:" + Account.user.getNickName()));
			lordAndScaleIcons(Account.user.getSex());
		} finally {
			server.stop();
		}
	}
}
