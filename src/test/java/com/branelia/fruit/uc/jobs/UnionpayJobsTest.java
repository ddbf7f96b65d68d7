package com.branelia.fruit.uc.jobs;

import static com.branelia.fruit.uc.Play.*;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cmcc.CMCCRechargeRewardTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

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
			// The unpaid answer must leave the server's funds for this user at 1000.
			assertEquals(1000, Purse.funds(server, Account.user.getId()));
		} finally {
			server.stop();
		}
	}

	@Test
	public void anAmountTooLongIsCutToTheMost() throws Exception {
		// The ad shows at most once in 90 s, from one tip kept for the process: this test starts and ends with none.
		ReflectionHelpers.setStaticField(CMCCRechargeRewardTip.class, "tip", null);
		ServerStandIn server = Veteran.start();
		try {
			RechargeCardJobsTest.openRechargeCentre();
			tap(R.id.unionpay);
			EditText amount = activity.findViewById(R.id.inputMoney);
			// Eleven digits, far above the largest amount the field allows.
			amount.setText("12345678901");
			// The cut happens on the Done editor action, so the text is checked only after it
			// fires.
			amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
			// The eleven digits are replaced by the most allowed, 100000, not trimmed to their
			// leading digits.
			assertEquals("100000", amount.getText().toString());
		} finally {
			// Reset again in finally, so even a failing run leaves no tip behind for the next
			// test.
			ReflectionHelpers.setStaticField(CMCCRechargeRewardTip.class, "tip", null);
			server.stop();
		}
	}
}
