package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ManorInfoClient;

/**
 * Reloads a manor from the server in the background and redraws it on the map.
 */
public class ManorRefreshInvoker extends BackgroundInvoker {
	private ManorInfoClient mic;
	private ManorInfoClient fresh;

	public ManorRefreshInvoker(ManorInfoClient mic) {
		this.mic = mic;
	}

	@Override
	protected void fire() throws GameException {
		fresh = GameBiz.getInstance().playerManorQuery(mic.getUserid());
	}

	@Override
	protected void onOK() {
		if (fresh != null) {
			mic.update(fresh);
			mic.setBuilding(fresh.getBuilding());
			ctr.updateHouseOverlay(mic);
		}
	}
}
