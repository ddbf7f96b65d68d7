package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.exception.GameException;

/**
 * An invoker the user does not see: no loading tip, and a failure is dropped.
 */
public abstract class BackgroundInvoker extends BaseInvoker {

	@Override
	protected void beforeFire() {
	}

	@Override
	protected void afterFire() {
	}

	@Override
	protected void onFail(GameException e) {
	}

	@Override
	protected String failMsg() {
		return null;
	}

	@Override
	protected String loadingMsg() {
		return null;
	}
}
