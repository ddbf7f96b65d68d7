package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;

/**
 * Saves the account's local files in the background; on quit the process ends afterwards.
 */
public class SaveFilesInvoker extends BackgroundInvoker {
	private boolean quit;

	public SaveFilesInvoker(boolean quit) {
		this.quit = quit;
	}

	@Override
	protected void fire() throws GameException {
		Account.saveAccount();
	}

	@Override
	protected void onOK() {
		if (quit)
			ctr.killProcess();
	}
}
