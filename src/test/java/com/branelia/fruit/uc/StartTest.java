package com.branelia.fruit.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.jobs.AccountJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ServerStandIn;

/**
 * The start, from the launcher through sign-in and login to the map with its menus; started
 * again, the game signs in to the same account and resumes its session (no second registration).
 * The registration form shows the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsLogsInAndShowsTheMap() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			Activity activity = StartGame.play();
			assertTrue(Account.user.getId() > 0);
			assertNotEquals(0, Config.sessionId);
			assertTrue(activity.findViewById(R.id.gmap).isShown());
			assertTrue(activity.findViewById(R.id.menuBar).isShown());
			int id = Account.user.getId();
			long session = Config.sessionId;
			Activity again = StartGame.launch();
			assertTrue(again.findViewById(R.id.menuBar).isShown());
			assertEquals(id, Account.user.getId());
			assertEquals(session, Config.sessionId);
		} finally {
			server.stop();
		}
	}

	@Test
	public void registrationShowsTheUserAgreement() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		try {
			Play.activity = StartGame.launch();
			Play.tap(R.id.agreeDesc);
			WebView page = (WebView) ((ViewGroup) Play.dialog().findViewById(R.id.body)).getChildAt(0);
			assertTrue(AccountJobsTest.page(shadowOf(page).getLastLoadedUrl()).contains("网络服务使用协议"));
		} finally {
			server.stop();
		}
	}
}
