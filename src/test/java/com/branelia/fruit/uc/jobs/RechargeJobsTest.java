/*
 * Recharges from the menu, for another player by id, and from the offer a rename raises when 元宝
 * run short. Each ends in an unpaid or failed answer, with the server funds unchanged. The SMS
 * tests set the static ADMgr operator flags and reset them in finally, so later tests see them
 * false. One test checks that the heartbeat's recharge ad shows again over a newly created
 * activity. notEnoughOffer and ad are the steps the tests share.
 */
package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cmcc.ADMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Purse;
import server.ServerStandIn;
import server.Veteran;

/** K1-K5: recharges from the menu and from the "not enough 元宝" offer; every payment answers unpaid; the recharge ad a heartbeat shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeJobsTest {


	/** The offer as a rename (from the profile home) with too few 元宝 shows it; returns the offer's button text. */
	static String notEnoughOffer() throws Exception {
		// Account bar, profile home, its edit form, then rename, which costs 元宝. Callers set the
		// veteran's funds to 0 before the game starts, so the offer appears.
		tap(R.id.accountBar);
		tap(R.id.info);
		tap(R.id.edit);
		tap(R.id.rename);
		assertTrue(alert(), alert().contains("您的元宝余额不足"));
		// The button text depends on the operator flags. The asserts expect 充值 with no flag, and
		// 1元充值 with either the CMCC or the Telecom flag. Each text is followed by a newline.
		return text(dialog().findViewById(R.id.rechargeBt));
	}

	@Test
	public void theAdShowsInANewActivity() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			until("the recharge ad at a heartbeat", () -> ad() != null);
			ad().onBackPressed();
			// The system lets the game's activity go; the process lives on, and the game is launched anew in it.
			ReflectionHelpers.<ActivityController<?>>getField(shadowOf(activity), "controller").pause().stop().destroy();
			veteran();
			// Showing is not enough: the ad's base context must be the new activity, not the
			// destroyed one it first showed over.
			until("the ad over the new activity", () -> ad() != null && ((ContextWrapper) ad().getContext()).getBaseContext() == activity);
		} finally {
			server.stop();
		}
	}

	/** The recharge ad showing, or null. */
	static Dialog ad() {
		// Returns the first dialog that is both showing and accepted by isAd. Dialogs still in the
		// shadow's list but no longer showing are passed over.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && isAd(d))
				return d;
		return null;
	}

	@Test
	public void rechargeMyOwnAccount() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			tap(R.id.mainMenuBt);
			tap(R.id.chargeBt);
			tap(dialog(), R.id.charge_me);
			until("told unpaid", () -> alert().contains("未支付"));
			// Gives the client 300 ms after the alert before its cached funds are compared with
			// the server's.
			idle(300);
			assertEquals(1000, Account.user.getFunds());
			assertEquals(1000, Purse.funds(server, Account.user.getId()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void rechargeAnotherPlayer() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			veteran();
			// A neighbour's id and funds are read from the server beforehand, so the unpaid
			// recharge can be shown to leave those funds as they were.
			int other = Purse.neighbour(server);
			int before = Purse.funds(server, other);
			tap(R.id.mainMenuBt);
			tap(R.id.chargeBt);
			tap(dialog(), R.id.charge_other);
			View input = dialog();
			((EditText) input.findViewById(R.id.number)).setText("99999");
			tap(input, R.id.confirm);
			// 99999 is refused by the id check before any payment is tried.
			assertTrue(alert().contains("请输入有效ID"));
			// Touches the invalid-id alert away, then retypes into the same input dialog held in
			// input.
			ShadowDialog.getLatestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			((EditText) input.findViewById(R.id.number)).setText(String.valueOf(other));
			tap(input, R.id.confirm);
			until("told unpaid", () -> alert().contains("未支付"));
			assertEquals(before, Purse.funds(server, other));
		} finally {
			server.stop();
		}
	}

	@Test
	public void notEnoughOfferLeadsToRecharge() throws Exception {
		ServerStandIn server = Veteran.start();
		// Set before veteran() starts the game, so the client loads zero funds and the rename
		// lacks 元宝.
		Purse.setVeteranFunds(server, 0);
		try {
			veteran();
			assertEquals("充值\n", notEnoughOffer());
			tap(dialog(), R.id.rechargeBt);
			until("told unpaid", () -> alert().contains("未支付"));
			assertEquals(0, Purse.funds(server, Account.user.getId()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void cmccSmsRecharge() throws Exception {
		ServerStandIn server = Veteran.start();
		Purse.setVeteranFunds(server, 0);
		try {
			veteran();
			ADMgr.isCMCC = true; // a China Mobile SIM
			assertEquals("1元充值\n", notEnoughOffer());
			tap(dialog(), R.id.rechargeBt);
			// The CMCC path answers with an order-sending failure rather than the plain unpaid
			// alert.
			until("told the order failed", () -> alert().contains("订单发送失败,未支付"));
			assertEquals(0, Purse.funds(server, Account.user.getId()));
		} finally {
			// Reset in finally, so the flag is cleared even when an assert fails.
			ADMgr.isCMCC = false;
			server.stop();
		}
	}

	@Test
	public void telecomSmsRecharge() throws Exception {
		ServerStandIn server = Veteran.start();
		Purse.setVeteranFunds(server, 0);
		try {
			veteran();
			ADMgr.isTel189 = true; // a China Telecom SIM
			assertEquals("1元充值\n", notEnoughOffer());
			tap(dialog(), R.id.rechargeBt);
			// The Telecom path has its own wording, a submit failure, which the wait tells apart
			// from the CMCC one.
			until("told the order failed", () -> alert().contains("订单提交失败,未支付"));
			assertEquals(0, Purse.funds(server, Account.user.getId()));
		} finally {
			// Cleared in finally, like the CMCC flag.
			ADMgr.isTel189 = false;
			server.stop();
		}
	}
}
