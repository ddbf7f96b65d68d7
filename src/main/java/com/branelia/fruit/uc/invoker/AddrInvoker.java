package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.cache.AddrCache;
import com.branelia.fruit.uc.exception.GameException;

/**
 * Loads the saved tile addresses (AddrCache) in the background while the home screen shows.
 */
public class AddrInvoker extends BackgroundInvoker {

	@Override
	protected void fire() throws GameException {
		AddrCache.getInstance();
	}

	@Override
	protected void onOK() {
	}
}
