package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.tapShown;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.UCSdkConfig;
import com.branelia.fruit.uc.access.PrefAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Veteran;

/**
 * J03: a lost account recovered, or another account signed in to, from the home screen (a class of
 * its own: no game runs before it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverJobsTest {

	@Test
	public void recoverALostAccount() throws Exception {
		ServerStandIn server = Veteran.start();
		ProfileSeed.email(server, "lao@example.com");
		try {
			activity = StartGame.signIn();
			tap(R.id.retrievepassword);
			tap(R.id.backmailverify);
			type(dialog(), R.id.edit, "lao@example.com");
			tap(dialog(), R.id.verifybtn);
			until("told the code is sent", () -> alert().contains("今日剩余找回次数：1"));
			closeAlert();
			tapShown(R.id.verify);
			type(dialog(), R.id.edit, "1234");
			tap(dialog(), R.id.verifybtn);
			until("verified", () -> alert().contains("验证成功"));
			assertEquals("veteran", PrefAccess.getUser().getPassword());
		} finally {
			server.stop();
		}
	}

	@Test
	public void switchToAnotherAccount() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			activity = StartGame.signIn();
			until("signed in", () -> "uc1".equals(UCAccount.getInstance().getUcId()));
			tap(R.id.website);
			until("signed in to another account", () -> "uc2".equals(UCAccount.getInstance().getUcId()) && UCSdkConfig.loginStatus);
			tap(R.id.enter);
			until("asked to register", () -> StartGame.shown(activity, R.id.nickName));
		} finally {
			server.stop();
		}
	}
}
