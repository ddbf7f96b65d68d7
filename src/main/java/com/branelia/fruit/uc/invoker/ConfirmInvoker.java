/*
 * Puts a confirmation dialog in front of the real invocation: start shows confirmMsg and passes
 * this object as the callback, and onCall runs the base class start.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.thread.CallBack;

public abstract class ConfirmInvoker extends BaseInvoker implements CallBack {

	@Override
	public void onCall() {
		super.start();
	}

	@Override
	public void start() {
		Config.getController().confirm(confirmMsg(), this,null);

	}

	protected abstract String confirmMsg();

}
