package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Purse;
import server.ServerStandIn;
import server.Veteran;

/** K7: a UnionPay recharge from the recharge centre. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnionpayJobsTest {

	@Test
	public void rechargeWithUnionPay() throws Exception {
		ServerStandIn server = Veteran.start();
		try {
			RechargeCardJobsTest.openRechargeCentre();
			tap(R.id.unionpay);
			tap(R.id.rmb10);
			until("told unpaid", () -> alert().contains("获取失败,未支付"));
			assertEquals(1000, Purse.funds(server, Account.user.getId()));
		} finally {
			server.stop();
		}
	}
}
