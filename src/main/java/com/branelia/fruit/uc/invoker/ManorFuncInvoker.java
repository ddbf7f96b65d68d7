/*
 * Abstract base for manor actions. On failure with any result code other than -100, it starts a
 * ManorRefreshInvoker for the same manor and then runs the normal failure handling.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ManorInfoClient;

public abstract class ManorFuncInvoker extends BaseInvoker {
	private ManorInfoClient mic;

	public ManorFuncInvoker(ManorInfoClient mic) {
		super();
		this.mic = mic;
	}

	@Override
	protected void onFail(GameException e) {
		if (e.getResult() != -100) {
			new ManorRefreshInvoker(mic).start();
		}
		super.onFail(e);
	}

}
