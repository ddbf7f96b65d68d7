/*
 * Runs fire on a new thread and catches only GameException there, then posts afterFire and either
 * onOK or onFail to the main looper. Subclasses therefore do network work in fire and touch views
 * only in the callbacks.
 */
package com.branelia.fruit.uc.invoker;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * One server action: beforeFire and afterFire around fire(), which runs on a worker thread; then
 * onOK or onFail on the UI thread.
 */
public abstract class BaseInvoker {

	/**
	 * Read when the invoker is constructed, so Config must already hold the controller at that
	 * point.
	 */
	protected GameController ctr = Config.getController();

	public void start() {
		beforeFire();
		// Bound to the main looper, so results reach the UI thread whichever thread called start.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				GameException ex = null;
				try {
					fire();
				} catch (GameException e) {
					ex = e;
				}
				// A final copy is needed because the posted anonymous Runnable can only capture
				// final locals.
				final GameException fail = ex;
				handler.post(new Runnable() {
					public void run() {
						// afterFire always runs first, so the loading tip is dismissed before any
						// success handling or failure alert.
						afterFire();
						if (fail == null)
							onOK();
						else
							onFail(fail);
					}
				});
			}
		}).start();
	}

	protected void beforeFire() {
		// A null loading message means no tip is shown.
		if (loadingMsg() != null)
			ctr.showLoading(loadingMsg());
	}

	protected void afterFire() {
		ctr.dismissLoading();
	}

	protected void onFail(GameException e) {
		Log.e("Invoker fail", Log.getStackTraceString(e));
		String msg = failMsg();
		// With a fail message the alert reads failMsg,errorMsg; with a null or empty one only the
		// server error is shown.
		if (!StringUtil.isNull(msg))
			msg += ("," + e.getErrorMsg());
		else
			msg = e.getErrorMsg();
		ctr.alert(msg, false);
	}

	protected abstract void fire() throws GameException;

	protected abstract void onOK();

	protected abstract String failMsg();

	protected abstract String loadingMsg();
}
