package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.closeAlert;
import static com.branelia.fruit.uc.jobs.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.StartGame;
import com.branelia.fruit.uc.UCAccount;
import com.branelia.fruit.uc.UCSdkConfig;
import com.branelia.fruit.uc.cache.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ProfileSeed;
import server.ServerStandIn;
import server.Veteran;

/**
 * A lost account recovered, or another account signed in to, from the home screen (a class of
 * its own: no game runs before it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecoverJobsTest {

	/** Signed in with a UC id of no player, the player recovers an account by its mobile and enters it. */
	@Test
	public void recoverALostAccount() throws Exception {
		ServerStandIn server = ServerStandIn.start();
		int lost = ProfileSeed.lost(server, "老李", "13812345678");
		try {
			activity = StartGame.signIn();
			tap(R.id.retrievepassword);
			tap(R.id.backphoneverify);
			type(dialog(), R.id.edit, "13812345678");
			tap(dialog(), R.id.verifybtn);
			until("told the code is sent", () -> alert().contains("今日剩余找回次数：1"));
			closeAlert();
			until("asked for the code", () -> alert().contains("填写验证码"));
			tap(dialog(), R.id.okBt);
			type(dialog(), R.id.edit, "1234");
			tap(dialog(), R.id.verifybtn);
			until("verified", () -> alert().contains("验证成功"));
			closeAlert();
			until("in the game", () -> StartGame.shown(activity, R.id.enterMap) || StartGame.shown(activity, R.id.nickName));
			assertEquals(lost, Account.user.getId());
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
