/*
 * Shows a confirmation popup for a prepaid phone-card recharge and, once the player confirms,
 * submits the order to the server. open stores the card details and then calls doOpen, and init
 * fills the layout from that stored card, so open has to come before the popup is built. Pressing
 * confirm starts a YeePayInvoker. Its fire step gathers device and network details plus the card
 * fields into one JSON post, and its onOK step then opens the result window or shows a failure
 * dialog, depending on the code the server returned.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.RechargeCardInfo;
import com.branelia.fruit.uc.network.YeePayConnector;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.alert.TouchCloseConfirm;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeInputConfirmWindow extends PopupWindow implements
		View.OnClickListener {

	private final static String tag = "RechargeInputConfirmWindow";

	private ViewGroup window;
	private Button confirm;
	private Button cancel;

	/**
	 * Set by open. It is read by init for display and by the invoker for both the request and the
	 * result window.
	 */
	private RechargeCardInfo cardInfo;

	public void open(RechargeCardInfo cardInfo) {
		this.cardInfo = cardInfo;
		this.doOpen();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller
				.inflate(R.layout.recharge_input_confirm);
		controller.addContent(window);

		// Channel codes 1 to 3 map to named card types, and any other code shows the unknown-card
		// label.
		ViewUtil.setText(window, R.id.cardType,
				this.getCardType(cardInfo.getChannel()));
		// The amount is shown exactly as stored; the request and the result window use it
		// multiplied by 100.
		ViewUtil.setText(window, R.id.cardAmount, new StringBuilder()
				.append(this.cardInfo.getAmount()).append("元").toString());
		ViewUtil.setText(window, R.id.serial, this.cardInfo.getSerial());
		ViewUtil.setText(window, R.id.pswd, this.cardInfo.getPswd());
		// Dictionary text is parsed as HTML so that markup in it renders in the view.
		ViewUtil.setText(window, R.id.desc, Html.fromHtml(CacheMgr.dictCache
				.getDict(1102, 4)));

		confirm = (Button) window.findViewById(R.id.confirm);
		cancel = (Button) window.findViewById(R.id.cancel);

		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/**
	 * Maps the channel byte to a display label through a plain switch; for example, 2 returns the
	 * second carrier label and 9 returns the unknown label.
	 */
	private String getCardType(byte type) {
		String cardTypeStr;
		switch (type) {
		case 1:
			cardTypeStr = "移动充值卡";
			break;
		case 2:
			cardTypeStr = "联通充值卡";
			break;
		case 3:
			cardTypeStr = "电信充值卡";
			break;
		default:
			cardTypeStr = "未知充值卡";
			break;
		}
		return cardTypeStr;
	}

	@Override
	protected void bindField() {

	}

	/**
	 * Clears window after removing it, so getPopupView returns null once the popup is destroyed.
	 */
	@Override
	protected void destory() {
		controller.removeContent(window);
		window = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Confirm submits through a background invoker, and cancel returns to the previous screen
		// without sending anything.
		if (v == confirm) {
			new YeePayInvoker().start();
		} else if (v == cancel) {
			controller.goBack();
		}
	}

	/**
	 * fire runs orderYeePay off the loading message, and onOK reads the fields it left behind:
	 * r1Code 1 means success, -1 means the server sent no result code, and any other value is a
	 * failure described by cardStatus.
	 */
	class YeePayInvoker extends BaseInvoker {

		private int r1Code;

		/**
		 * Left null when the response has no r1_Code.
		 */
		private String cardStatus;

		@Override
		protected String failMsg() {
			return "失败了...";
		}

		@Override
		protected void fire() throws GameException {
			this.orderYeePay();
		}

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected void onOK() {
			if (1 == r1Code) {
				SoundMgr.play(R.raw.sfx_tips2);
				// Passes the amount multiplied by 100, matching the request; a 30 card gives 3000.
				new RechargeResultWindow().open(cardInfo.getTarget(), cardInfo
						.getAmount() * 100, cardInfo.getChannel());
			} else {
				final TouchCloseConfirm confirm = new TouchCloseConfirm();
				confirm.setConfirmBtnText("确定", true);
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						confirm.dismiss();
						controller.goBack();
					}
				};
				String content;
				// A missing result code is treated as submitted but unconfirmed, so the dialog
				// asks the player to check later instead of reporting failure.
				if (-1 == r1Code) {
					content = "您当前的网络状况造成订单成功支付的延迟，请稍后检查您的账户。如仍未到账，请联系客服人员!";
					confirm.show("订单已提交", content, null, false, l);
				} else {
					// The card status string is parsed as an integer key into dictionary 2002, and
					// a built-in message is used when that lookup is empty.
					content = CacheMgr.dictCache.getDict(2002, Integer
							.valueOf(cardStatus));
					if (StringUtil.isNull(content)) {
						content = "您的充值卡提交失败<br/>请核对序列号和密码后重新输入";
					}
					confirm.show("支付失败", content, false, true, l);
				}
			}
		}

		private void orderYeePay() throws GameException {
			String orderYeePayUrl = new StringBuilder().append(Config.snsUrl)
					.append("/charge/orderYeepay").toString();
			// Defaults keep every request field filled when a lookup throws or Wi-Fi is off.
			String imei = "";
			String imsi = "";
			String phone = "";
			String mac = "";
			String ssid = "";
			int cellid = 0;
			int lac = 0;
			int mcc = 0;
			int mnc = 0;
			TelephonyManager tel = (TelephonyManager) Config.getController()
					.getSystemService(Context.TELEPHONY_SERVICE);
			WifiManager wifi = (WifiManager) Config.getController()
					.getSystemService(Context.WIFI_SERVICE);
			int client_ver = Config.getClientVer();
			// Each telephony read is wrapped on its own, so one failure, such as a
			// SecurityException, does not skip the others.
			try {
				imei = tel.getDeviceId();
			} catch (Exception e) {
			}
			try {
				imsi = tel.getSubscriberId();
			} catch (Exception e) {
			}
			try {
				phone = tel.getLine1Number();
			} catch (Exception e) {
			}
			if (wifi != null) {
				if (wifi.isWifiEnabled()) {
					WifiInfo info = wifi.getConnectionInfo();
					// This is the BSSID of the connected access point, not the device's own MAC.
					mac = info.getBSSID();
					ssid = info.getSSID();
				}
			}
			// The operator string is a 3-digit MCC followed by a 2- or 3-digit MNC; "31026" gives
			// mcc 310 and mnc 26. The SIM value is used when the network value is null or has the
			// wrong length.
			try {
				String str = tel.getNetworkOperator();

				if (str == null || (str.length() != 5 && str.length() != 6))
					str = tel.getSimOperator();

				// If the SIM operator is also null, trim throws and the outer catch leaves mcc and
				// mnc at 0.
				str = str.trim();
				if (!(str.length() == 5 || str.length() == 6)) {
					mcc = 0;
					mnc = 0;
				} else {
					mcc = Integer.parseInt(str.substring(0, 3));
					mnc = Integer.parseInt(str.substring(3, str.length()));
				}
			} catch (Exception e) {
			}
			try {
				int type = tel.getPhoneType();
				CellLocation cell = tel.getCellLocation();
				// GSM cells give cid and lac directly, while CDMA values are read reflectively
				// from the cell object's getters.
				if (cell != null) {
					if (type == TelephonyManager.PHONE_TYPE_GSM
							&& cell instanceof GsmCellLocation) {
						GsmCellLocation gl = (GsmCellLocation) cell;
						cellid = gl.getCid();
						lac = gl.getLac();
					} else if (type == TelephonyManager.PHONE_TYPE_CDMA) {
						// CDMA cell data is read by reflection
						Class<?> clsCellLocation = cell.getClass();
						Class<?> aryClass[] = new Class[0];

						try {
							Method localMethod1 = clsCellLocation.getMethod(
									"getBaseStationId", aryClass);
							Method localMethod2 = clsCellLocation.getMethod(
									"getSystemId", aryClass);
							Method localMethod3 = clsCellLocation.getMethod(
									"getNetworkId", aryClass);
							Object[] aryDummy = new Object[0];
							int bid = (Integer) localMethod1.invoke(cell,
									aryDummy);
							int sid = (Integer) localMethod2.invoke(cell,
									aryDummy);
							int nid = (Integer) localMethod3.invoke(cell,
									aryDummy);
							// For CDMA, the base station id becomes cellid and the network id
							// becomes lac, and the system id overwrites the mnc parsed earlier.
							cellid = bid;
							lac = nid;
							mnc = sid;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
			}

			try {
				JSONObject params = new JSONObject();
				params.put("userId", Account.user.getId());
				params.put("targetId", cardInfo.getTarget().getId());
				params.put("game", Config.gameId);
				params.put("amount", cardInfo.getAmount() * 100);
				params.put("cardNo", cardInfo.getSerial());
				params.put("cardPwd", cardInfo.getPswd());
				params.put("cardChannel", cardInfo.getChannelStr());
				// Null identifiers are sent as empty strings, so each key is present with a string
				// value.
				params.put("imsi", imsi == null ? "" : imsi);
				params.put("imei", imei == null ? "" : imei);
				params.put("phone", phone == null ? "" : phone);
				params.put("mac", mac == null ? "" : mac);
				params.put("ssid", ssid == null ? "" : ssid);
				params.put("cellid", cellid);
				params.put("lac", lac);
				params.put("mcc", mcc);
				params.put("mnc", mnc);
				params.put("client_type", Config.clientCode);
				params.put("client_ver", client_ver);
				String json = YeePayConnector.getInstance().httpPost(
						orderYeePayUrl, params);
				JSONObject rs = new JSONObject(json);
				// A nonzero rs aborts with the server's error text, and r1Code keeps its default
				// of 0.
				if (rs.getInt("rs") != 0) {
					throw new GameException(rs.getString("error"));
				} else {
					if (rs.isNull("r1_Code")) {
						r1Code = -1;
					} else {
						r1Code = rs.getInt("r1_Code");
						cardStatus = rs.getString("p8_cardStatus");
					}
				}
			} catch (JSONException e) {
				Log.e(tag, e.getMessage(), e);
				throw new GameException("HTTP参数错误!");
			} catch (IOException e) {
				Log.e(tag, e.getMessage(), e);
				throw new GameException("网络异常,请重试");
			}
		}

	}
}
