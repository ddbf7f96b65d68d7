// Stand-in for the UC game SDK (outside code), a sign-in and payment service that is not rebuilt:
// init and login answer code 0 at once (posted to the main thread); login keeps the session id of
// the account signed in until logout (a new one the first time and after a logout), logout tells the
// logout listener (code 0), exit answers code 0, and pay always answers unpaid (code -1).
package cn.uc.gamesdk;

import java.util.UUID;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UCGameSDK {
	public static final int PAY_UNPAID = -1;
	private static final UCGameSDK sdk = new UCGameSDK();
	private final Handler main = new Handler(Looper.getMainLooper());
	private UCCallbackListener<String> logoutListener;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	private void answer(final UCCallbackListener<String> listener, final int code, final String data) {
		main.post(new Runnable() {
			public void run() {
				listener.callback(code, data);
			}
		});
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) {
		logoutListener = listener;
	}

	public void initSDK(Activity activity, UCCallbackListener<String> listener) {
		answer(listener, 0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) {
		if (sid == null)
			sid = UUID.randomUUID().toString();
		answer(listener, 0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void logout() {
		sid = null;
		if (logoutListener != null) {
			answer(logoutListener, 0, "logout");
		}
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		answer(listener, 0, "exit");
	}

	public void pay(Activity activity, String orderId, UCCallbackListener<String> listener) {
		answer(listener, PAY_UNPAID, "unpaid");
	}

	public void createFloatButton(Activity activity) {
	}

	public void showFloatButton(Activity activity, boolean visible) {
	}

	public void destoryFloatButton(Activity activity) {
	}
}
