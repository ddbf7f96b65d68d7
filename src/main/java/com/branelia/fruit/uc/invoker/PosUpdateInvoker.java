/*
 * Sends a position value to the server with no loading or failure message and nothing done on
 * success; a failure is only logged.
 */
package com.branelia.fruit.uc.invoker;

import android.util.Log;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;

public class PosUpdateInvoker extends BaseInvoker {
	private long posNow;

	public PosUpdateInvoker(long posNow) {
		this.posNow = posNow;
	}

	@Override
	protected String failMsg() {
		return null;
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().posUpdate(posNow);
	}

	@Override
	protected String loadingMsg() {
		return null;
	}

	@Override
	protected void onOK() {
	}

	@Override
	protected void onFail(GameException exception) {
		// Does not call super, so the base failure handling is replaced by logging the stack
		// trace.
		Log.e("Invoker fail", Log.getStackTraceString(exception));
	}

	/**
	 * The empty overrides of afterFire and beforeFire keep the base hooks from running.
	 */
	@Override
	protected void afterFire() {		
	}

	@Override
	protected void beforeFire() {
	}

}
