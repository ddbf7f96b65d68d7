/*
 * Checks where each remaining entry of the recharge centre leads, starting from
 * RechargeCardJobsTest.openRechargeCentre. Alipay and the recharge log load pages of the local
 * recharge server into a web view. Transfer starts an activity on a site's URL, and the robot
 * window's recharge button raises an alert. page reads the last URL loaded by the web view under
 * the body view, so it must be read while the matching window is current.
 */
package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.AlipayWindow;
import com.branelia.fruit.uc.ui.window.RechargeLogWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;
import server.Veteran;

/** K8: the recharge centre's other entries: Alipay and the recharge log, pages of the recharge server; transfer, a site; the robot window's 充值. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechargeEntriesJobsTest {

	static String page() {
		// Assumes the body's first child is a WebView, and reads its last loaded URL from the
		// Robolectric shadow rather than from the view.
		return shadowOf((WebView) ((android.view.ViewGroup) activity.findViewById(R.id.body)).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void otherRechargeEntries() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			RechargeCardJobsTest.openRechargeCentre();
			int me = Account.user.getId();
			tap(R.id.alipay);
			assertTrue(ctr().getCurPopupUI() instanceof AlipayWindow);
			// The replace drops whatever follows game=, so only the user id and target id are
			// compared. Both are the signed-in player's own id.
			assertEquals("http://127.0.0.1:8090/charge/orderAlipay?userId=" + me + "&targetId=" + me + "&game=", page().replaceAll("game=.*", "game="));
			tap(R.id.backBt);
			tap(R.id.charge_log);
			assertTrue(ctr().getCurPopupUI() instanceof RechargeLogWindow);
			assertTrue(page(), page().startsWith("http://127.0.0.1:8090/charge/log?userId=" + me));
			tap(R.id.backBt);
			tap(R.id.transfer);
			// Transfer opens no popup: the next activity started by the game carries the site's
			// URL as its data.
			assertEquals("http://127.0.0.1:8090/recharge", shadowOf(activity).getNextStartedActivity().getData().toString());
			// The robot window's 充值, below its start button, asks whom to recharge.
			tap(R.id.backBt);
			tap(R.id.robotBt);
			// The button is looked up inside the robot popup, as the activity may hold other views
			// with the same id.
			tap(ctr().getCurPopupUI().findViewById(R.id.rechargeBt));
			assertTrue(alert().contains("给自己充值"));
		} finally {
			server.stop();
		}
	}
}
