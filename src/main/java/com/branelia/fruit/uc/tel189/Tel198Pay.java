/*
 * Creates a telecom recharge order on the game server and then starts an SMS payment through the
 * EgameFee SDK. initEGameSDK registers the listener that shows success, cancel and failure alerts.
 * pay starts an Invoker: its fire method posts the order, and its onOK method starts the SMS
 * payment.
 */
package com.branelia.fruit.uc.tel189;

import android.util.Log;

import com.egame.webfee.EgameFee;
import com.egame.webfee.EgameFeeChannel;
import com.egame.webfee.EgameFeeResultListener;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.network.HttpConnector;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tel198Pay {

	public static void initEGameSDK() {
		EgameFee.init(Config.getController().getMainActivity(),
				new EgameFeeResultListener() {

					@Override
					public void egameFeeSucceed(int user_id, int money, EgameFeeChannel channel) {
						Config.getController().alert("充值成功", true);
					}

					@Override
					public void egameFeeCancel() {
						Config.getController().alert("您已取消充值");
					}

					// A timeout shows no alert.
					@Override
					public void egameFeeTimeout() {
					}

					@Override
					public void egameFeeFailed() {
						Config.getController().alert("充值失败", true);
					}
				});
	}

	public static void pay(int userId, int amount) {
		new Invoker(userId, amount).start();
	}

	private static class Invoker extends BaseInvoker {
		private int userId;
		private int amount;

		public Invoker(int userId, int amount) {
			this.amount = amount;
			this.userId = userId;
		}

		@Override
		protected String loadingMsg() {
			return "提交订单";
		}

		@Override
		protected String failMsg() {
			return "订单提交失败";
		}

		@Override
		protected void fire() throws GameException {
			try {
				{
					JSONObject params = new JSONObject();
					params.put("userId", userId);
					params.put("targetId", userId);
					params.put("game", Config.gameId);
					params.put("amount", amount);
					String content = HttpConnector.getInstance()
							.httpPost(Config.snsUrl + "/charge/order189",
									params);
					JSONObject rs = new JSONObject(content);
					if (rs.getInt("rs") != 0) {
						throw new GameException(rs.getString("error"));
					}
					// The returned content overwrites userId, so onOK passes this server value to
					// payBySms instead of the account id.
					userId = rs.getInt("content");
				}

			} catch (JSONException e) {
				Log.e("CMCCConnector", e.getMessage(), e);
				throw new GameException("网络异常,请重试");
			} catch (IOException e) {
				Log.e("CMCCConnector", e.getMessage(), e);
				throw new GameException("网络异常,请重试");
			}
		}

		@Override
		protected void onOK() {
			// The SDK receives the amount divided by 100, so 500 becomes 5.
			EgameFee.payBySms(userId, amount/100, true);
		}

	}
}
