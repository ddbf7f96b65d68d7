/*
 * Recharge popup that lets the player pick a fixed amount or type one in whole yuan, converts it
 * to hundredths of a yuan, and starts an order request when the payment helper's detectMobile_sp
 * check passes. The inner invoker posts the payer, the recipient given to open, the amount, and
 * device and network readings to the server's orderUnionPay endpoint. On success, the returned
 * content is handed to an activity started with the UnionPayPlugin action. The typed amount is
 * clamped into the allowed range whenever an editor action fires.
 */
package com.branelia.fruit.uc.ui.window;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.SecurePayHelperUnionpay;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.HttpConnector;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionpayWindow extends PopupWindow implements
		View.OnClickListener, TextView.OnEditorActionListener {

	private static final String tag = "UnionpayWindow";
	/**
	 * These limits apply to whole yuan typed into inputMoney, before the amount is multiplied by
	 * 100.
	 */
	private static final int MIN_INPUT_MONEY = 1;
	private static final int MAX_INPUT_MONEY = 100000;
	
	private SecurePayHelperUnionpay spHelper;

	private ViewGroup window;

	// 5元 ,10元 ,20元 ,50元 ,100元 ,other amount
	private Button rmb5, rmb10, rmb20, rmb50, rmb100, confirm;

	// 充值用户
	private User user;

	private EditText inputMoney;

	public UnionpayWindow() {
		spHelper = new SecurePayHelperUnionpay(
				Config.getController().getUIContext());
	}

	@Override
	protected void bindField() {

	}

	public void open(User user) {
		this.user = user;
		doOpen();
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.alipay_input);
		ViewUtil.setText(window, R.id.title, "银联充值");
		controller.addContent(window);

		rmb5 = (Button) findViewById(R.id.rmb5);
		rmb10 = (Button) findViewById(R.id.rmb10);
		rmb20 = (Button) findViewById(R.id.rmb20);
		rmb50 = (Button) findViewById(R.id.rmb50);
		rmb100 = (Button) findViewById(R.id.rmb100);
		rmb5.setOnClickListener(this);
		rmb10.setOnClickListener(this);
		rmb20.setOnClickListener(this);
		rmb50.setOnClickListener(this);
		rmb100.setOnClickListener(this);

		inputMoney = (EditText) findViewById(R.id.inputMoney);
		inputMoney.setOnEditorActionListener(this);

		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);

		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		// The description page URL comes from the dictionary cache and is shown in a WebView
		// inside recharge_desc.
		webView.loadUrl(CacheMgr.dictCache.getDict(1001, 27));
		((ViewGroup) findViewById(R.id.recharge_desc)).addView(webView);
	}

	@Override
	protected void destory() {
		controller.removeContent(window);
		// After this, getPopupView returns null until init inflates the layout again.
		window = null;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Amounts are in hundredths of a yuan: the 5 yuan button gives 500 and the 100 yuan button
		// gives 10000.
		int amonut = 0;
		if (v == rmb5) {
			amonut = 500;
		}
		if (v == rmb10) {
			amonut = 1000;
		}
		if (v == rmb20) {
			amonut = 2000;
		}
		if (v == rmb50) {
			amonut = 5000;
		}
		if (v == rmb100) {
			amonut = 10000;
		}

		if (v == confirm) {
			// Typed yuan are validated and then scaled, so 25 becomes 2500. Unparsable text reads
			// as 0 and is rejected by the minimum check.
			int money = getInputMoney();
			if (money < MIN_INPUT_MONEY || money > MAX_INPUT_MONEY) {
				controller.alert("金额无效,输入范围：1到100000元之间的整数", false);
				return;
			} else {
				amonut = money * 100;
			}
		}
		
		// When detectMobile_sp returns false, no order is placed and this method shows no message.
		if(spHelper.detectMobile_sp()){
			new OrderUniopayInvoker(Integer.valueOf(Config.getGameId()), amonut).start();
		}
	}

	/**
	 * Returns 0 for empty or non-numeric text, and also for values beyond int range.
	 */
	private int getInputMoney() {
		int i = 0;
		try {
			i = Integer.valueOf(inputMoney.getText().toString());
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Rewrites the field into range. Empty text becomes 1, a parsable value is clamped to 1
		// through 100000, a digit string too long for int counts as above the maximum, and any
		// other unparsable text counts as below the minimum.
		String str = inputMoney.getText().toString().trim();
		if (str.length() == 0) {
			inputMoney.setText("1");
		} else {
			int cnt;
			try {
				cnt = Integer.valueOf(str);
			} catch (NumberFormatException e) {
				// For example, "99999999999" matches the digit pattern, becomes 100001 and is
				// clamped to 100000, while "1.5" does not match, becomes 0 and is raised to 1.
				cnt = str.matches("\\+?\\d+") ? MAX_INPUT_MONEY + 1 : MIN_INPUT_MONEY - 1;
			}
			if (cnt > MAX_INPUT_MONEY) {
				inputMoney.setText("100000");
			} else if (cnt < MIN_INPUT_MONEY) {
				inputMoney.setText("1");
			} else {
				inputMoney.setText(cnt + "");
			}
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	class OrderUniopayInvoker extends BaseInvoker {

		/**
		 * Set by orderUnionPay from the response's content field and read by onOK.
		 */
		String xml;
		
		private int gameId;
		private int amount;
		
		public OrderUniopayInvoker(int gameId, int amount) {
			this.gameId = gameId;
			this.amount = amount;
		}

		@Override
		protected String failMsg() {
			return "获取失败";
		}

		@Override
		protected void fire() throws GameException {
			orderUnionPay(gameId, amount);
		}

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected void onOK() {
			// The response content reaches the activity as the "xml" extra of an Intent with the
			// UnionPayPlugin action.
			Intent intent = new Intent("UnionPayPlugin");
			Bundle b = new Bundle();
			b.putString("xml", xml);
			intent.putExtras(b);
			Config.getController().getMainActivity().startActivity(intent);
		}

		private void orderUnionPay(int gameId, int amount) throws GameException {
			String url = new StringBuilder(String.valueOf(Config.snsUrl)).
									append("/charge/orderUnionPay").toString();
			String imei = "";
			String imsi = "";
			String phone = "";
			String mac = "";
			// Each device reading has its own try block, so one failure leaves that value at its
			// default while the rest are still gathered.
			try {
				String ssid = "";
				int cellId = 0;
				int lac = 0;
				int mcc = 0;
				int mnc = 0;
				TelephonyManager tel = (TelephonyManager) Config.getController().
						getSystemService(Context.TELEPHONY_SERVICE);
				WifiManager wifi = (WifiManager) Config.getController().
								getSystemService(Context.WIFI_SERVICE);
				int clientVer = Config.getClientVer();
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
				
				if (null != wifi && wifi.isWifiEnabled()) {
					WifiInfo info = wifi.getConnectionInfo();
					// The mac parameter carries the BSSID of the connected access point. Both mac
					// and ssid stay empty when Wi-Fi is off.
					mac = info.getBSSID();
					ssid = info.getSSID();
				}
				
				try {
					String str = tel.getNetworkOperator();
					// Operator codes of 5 or 6 digits are split into a 3-digit country code and
					// the remainder, so "12345" gives mcc 123 and mnc 45. Otherwise the SIM
					// operator is tried, and a result that is still malformed gives 0 and 0. A
					// null SIM operator throws in trim and is swallowed, which keeps the zeros.
					if(str == null || str.length() != 5 && str.length() != 6){
						str = tel.getSimOperator();
					}
					str = str.trim();
					if (str.length() == 5 || str.length() == 6) {
						mcc = Integer.parseInt(str.substring(0, 3));
						mnc = Integer.parseInt(str
								.substring(3, str.length()));
					} else {
						mcc = 0;
						mnc = 0;
					}
				} catch (Exception e) {
				}

				try {
					int phoneType = tel.getPhoneType();
					CellLocation cellLocation = tel.getCellLocation();
					// GSM locations supply the cell id and area code directly. CDMA ones are read
					// by reflection, storing the base station id as cellId, the network id as lac
					// and the system id as mnc; the last overwrites the mnc parsed above.
					if (cellLocation != null) {
						if (phoneType == TelephonyManager.PHONE_TYPE_GSM
								&& cellLocation instanceof GsmCellLocation) {
							GsmCellLocation gl = (GsmCellLocation) cellLocation;
							cellId = gl.getCid();
							lac = gl.getLac();
						} else if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
							// CDMA基站信息通过反射读取
							Class<?> clsCellLocation = cellLocation.getClass();
							Class[] aryClass = new Class[] {};
							try {
								Method localMethod1 = clsCellLocation.getMethod(
										"getBaseStationId", aryClass);
								Method localMethod2 = clsCellLocation.getMethod(
										"getSystemId", aryClass);
								Method localMethod3 = clsCellLocation.getMethod(
										"getNetworkId", aryClass);

								Object[] arg = new Object[] {};
								int bid = ((Integer) localMethod1.invoke(cellLocation, arg));
								int sid = ((Integer) localMethod2.invoke(cellLocation, arg));
								int nid = ((Integer) localMethod3.invoke(cellLocation, arg));
								cellId = bid;
								lac = nid;
								mnc = sid;
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
				}

				// userId is the logged-in account and targetId is the user passed to open. Null
				// device strings are sent as empty strings.
				JSONObject params = new JSONObject();
				params.put("userId", Account.user.getId());
				params.put("targetId", user.getId());
				params.put("game", Config.gameId);
				params.put("amount", amount);
				params.put("imsi", imsi != null ? imsi : "");
				params.put("imei", imei != null ? imei : "");
				params.put("phone", phone != null ? phone : "");
				params.put("mac", mac != null ? mac : "");
				params.put("ssid", ssid != null ? ssid : "");
				params.put("cellid", cellId);
				params.put("lac", lac);
				params.put("mcc", mcc);
				params.put("mnc", mnc);
				params.put("client_type", Config.clientCode);
				params.put("client_ver", clientVer);
				
				String json = HttpConnector.getInstance().httpPost(url, params);
				JSONObject rs = new JSONObject(json);
				// A non-zero rs counts as failure, and its error text becomes the GameException
				// message.
				if (rs.getInt("rs") != 0) {
					throw new GameException(rs.getString("error"));
				}
				xml = rs.getString("content");
			} catch (JSONException e) {
				Log.e(tag, e.getMessage(), e);
				throw new GameException("哎呀，出错了，稍后请重试!!");
			} catch (IOException e) {
				Log.e(tag, e.getMessage(), e);
				throw new GameException("网络异常,请重试");
			}
		}
	}
}
