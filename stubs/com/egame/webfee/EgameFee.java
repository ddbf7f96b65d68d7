// Stand-in for the egame SMS billing SDK (outside code), not rebuilt: every payment answers unpaid
// (failed), posted to the main thread.
package com.egame.webfee;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class EgameFee {
	private static EgameFeeResultListener listener;

	public static void init(Activity activity, EgameFeeResultListener resultListener) {
		listener = resultListener;
	}

	public static void payBySms(int userId, int money, boolean showTip) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.egameFeeFailed();
			}
		});
	}
}
