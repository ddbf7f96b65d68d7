package com.branelia.fruit.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.branelia.fruit.uc.thread.CallBack;

/**
 * The game's calls into the UC game SDK: init, login, logout, exit, pay and the float button.
 */
public class UCModeCtrl {
	// In debug mode the sign-in and recharge servers are not asked (MainActivity, UCPlay).
	public static boolean debug = UCSdkConfig.debugMode;

	public static void ucSdkInit(Activity activity, UCCallbackListener<String> logoutListener,
			UCCallbackListener<String> initListener) {
		UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutListener);
		UCGameSDK.defaultSDK().initSDK(activity, initListener);
	}

	public static void ucSdkLogin(Activity activity, UCCallbackListener<String> listener) {
		UCGameSDK.defaultSDK().login(activity, listener);
	}

	public static void ucSdkLogout() {
		UCGameSDK.defaultSDK().logout();
	}

	// onExit runs once the SDK has finished its exit flow.
	public static void ucSdkExit(Activity activity, final CallBack onExit) {
		UCGameSDK.defaultSDK().exitSDK(activity, new UCCallbackListener<String>() {
			public void callback(int code, String msg) {
				if (code == 0) {
					onExit.onCall();
				}
			}
		});
	}

	public static void ucSdkPay(Activity activity, String orderId) {
		UCGameSDK.defaultSDK().pay(activity, orderId, new UCCallbackListener<String>() {
			public void callback(int code, String msg) {
				Log.e("UCGameSDK", "UCGameSDK支付接口返回数据:code=" + code + ",msg=" + msg);
			}
		});
	}

	public static void ucSdkCreateFloatButton(Activity activity) {
		UCGameSDK.defaultSDK().createFloatButton(activity);
	}

	public static void ucSdkShowFloatButton(Activity activity) {
		UCGameSDK.defaultSDK().showFloatButton(activity, true);
	}

	public static void ucSdkDestoryFloatButton(Activity activity) {
		UCGameSDK.defaultSDK().destoryFloatButton(activity);
	}
}
