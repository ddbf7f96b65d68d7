/*
 * Runs one carrier SMS purchase as an invoker. fire asks the server for an order, then texts the
 * returned message to the returned number. onOK tells the player the result will come later and
 * starts a polling thread. The order data lives in a field between fire and onOK, so onOK depends
 * on fire having completed. The poller checks the order status up to five times, a minute apart,
 * and posts a failure alert to the UI handler when the order fails or is still waiting after the
 * last check.
 */
package com.branelia.fruit.uc.cmcc;

import android.telephony.SmsManager;
import android.util.Log;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;

public class CMCCChargeInvoker extends BaseInvoker {
	private CMCCRechargeModel model;
	private User user;
	private CMCCConnectSNSDataModel dataModel;

	public CMCCChargeInvoker(CMCCRechargeModel model, User user) {
		this.model = model;
		this.user = user;
	}

	@Override
	protected String loadingMsg() {
		return "发送订单中";
	}

	@Override
	protected String failMsg() {
		return "订单发送失败";
	}

	@Override
	protected void fire() throws GameException {
		// The logged-in account is sent as the source and the user passed in as the target, and
		// the two may differ. A server error throws here, before any SMS is sent.
		dataModel = CMCCConnector.orderCMCCSMS(Config.snsUrl
				+ "/charge/orderCMCCSMS", Account.user.getId(),
				user.getId(), Config.gameId, model.getId());
		try {
			SmsManager smsManager = SmsManager.getDefault();
			// Null sent and delivery intents mean no send or delivery report is received, so
			// reaching onOK only shows the message was handed to the system.
			smsManager.sendTextMessage(dataModel.getSendTo(), null,
					dataModel.getMsg(), null, null);
		} catch (Exception e) {
			Log.e("CMCCRechargeConfirmTip", e.getMessage(), e);
			// Any sending error, whatever its type, is rethrown as a GameException with one fixed
			// message.
			throw new GameException("发送短信失败");
		}
	}

	@Override
	protected void onOK() {
		Config.getController()
				.alert("系统提示， 正在充值…<br/>充值结果将会显示在系统消息中，请注意查收",
						Boolean.valueOf(true));
		// Polling gets its own thread because each round sleeps a full minute; its alerts go
		// through the controller's handler.
		new Thread(new Worker(dataModel)).start();
	}

	// Polls the order status once a minute, at most five times
	private class Worker implements Runnable {
		private int count;
		private CMCCConnectSNSDataModel dataModel;

		public Worker(CMCCConnectSNSDataModel dataModel) {
			this.dataModel = dataModel;
			this.count = 0;
		}

		@Override
		public void run() {
			// The counter goes up before the sleep, so a round lost to an exception still counts
			// toward the five.
			while (count < 5) {
				count++;
				try {
					// The first status check happens only after the first minute.
					Thread.sleep(60 * 1000);
					String result = CMCCConnector.checkCMCCSMS(Config.snsUrl
							+ "/charge/checkCMCCSMS",
							dataModel.getOrderId());
					Log.e("", result);
					if ("ok".equalsIgnoreCase(result)) {
						break;
					} else if ("wait".equalsIgnoreCase(result)) {
						// A pending order alerts only on the fifth round, roughly five minutes
						// after polling starts.
						if (count == 5) {
							Config.getController().getHandler()
									.post(new Runnable() {
										@Override
										public void run() {
											Config.getController()
													.alert("对不起，购买失败。请尝试重新购买或联系客服，电话"
															+ CacheMgr.dictCache
																	.getDict(
																			1302,
																			1)
															+ "(合作伙伴客服)",
															Boolean.valueOf(false));
										}
									});
						}
					} else if ("fail".equalsIgnoreCase(result)) {
						Config.getController().getHandler()
								.post(new Runnable() {
									@Override
									public void run() {
										Config.getController()
														.alert("对不起，购买失败。请尝试重新购买或联系客服，电话"
																+ CacheMgr.dictCache
																		.getDict(
																				1302,
																				1)
																+ "(合作伙伴客服)",
																Boolean.valueOf(false));
											}
											});
						break;
					} else {
						// Any other status string simply moves on to the next round.
						continue;
					}
				} catch (GameException e) {
					// A failed check uses up its round without telling the player; an interrupt
					// does the same silently.
					Log.e("CMCCRechargeConfirmTip", e.getMessage(), e);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
