package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.RechargeWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.Purse;
import server.ServerStandIn;
import server.Veteran;

/**
 * K6: a prepaid card recharge. The recharge centre opens from the recharge-reward ad the first
 * heartbeat pops for a player who never recharged; it shows once a run, so each job through it has
 * a class of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeCardJobsTest {

	/**
	 * Shared with RechargeEntriesJobsTest. It leaves the recharge window as the current popup, and
	 * the last assert proves it, so the caller's taps land in that window.
	 */
	static void openRechargeCentre() throws Exception {
		veteran();
		until("shown the recharge ad", () -> alert().contains("前往充值中心"));
		assertTrue(alert().contains("充值5元"));
		// The button is looked up inside the latest dialog's decor view, the ad itself, not in the
		// activity.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.cmccRechargeBtn);
		assertTrue(ctr().getCurPopupUI() instanceof RechargeWindow);
	}

	@Test
	public void rechargeWithAPrepaidCard() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			openRechargeCentre();
			tap(R.id.cm);
			EditText serial = activity.findViewById(R.id.serial_no), pswd = activity.findViewById(R.id.pswd);
			serial.setText("1234567890123456");
			pswd.setText("123456789012345678");
			tap(R.id.confirm);
			assertTrue(alert().contains("卡号或密码长度有误"));
			// A bare ACTION_UP at 0,0 is sent to the latest dialog, the length alert, so the form
			// can be used again. Only the serial is retyped after it; the password keeps its 18
			// characters.
			ShadowDialog.getLatestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			serial.setText("12345678901234567");
			tap(R.id.confirm);
			View check = activity.findViewById(R.id.cardType);
			// Climbs from the card type view to the first ancestor that holds a confirm button,
			// the check screen. The second confirm tap is then made within that screen and its
			// text is read.
			while (check.findViewById(R.id.confirm) == null)
				check = (View) check.getParent();
			assertTrue(text(check).contains("12345678901234567"));
			assertTrue(text(check).contains("确认无误后再提交"));
			tap(check, R.id.confirm);
			until("told unpaid", () -> alert().contains("未支付"));
			// Unpaid means the server still holds the player's funds at 1000.
			assertEquals(1000, Purse.funds(server, Account.user.getId()));
		} finally {
			server.stop();
		}
	}
}
