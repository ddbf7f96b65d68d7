/*
 * Loads the finder user for a single garden, then runs the caller's callback. fire does this only
 * when the garden has no finder yet, wrapping it in a one-item list because the cache filler takes
 * a list. If a finder is already set, fire does nothing and the callback still runs.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.thread.CallBack;

import java.util.ArrayList;
import java.util.List;

//专职给garden下finder填数据的class
public class FillGardenUserInvoker extends BaseInvoker {

	private Garden garden;
	private CallBack callBack;
	
	public FillGardenUserInvoker(Garden garden, CallBack callBack) {
		this.garden = garden;
		this.callBack = callBack;
	}
	
	@Override
	protected String failMsg() {
		return ctr.getString(R.string.load_failed);
	}

	@Override
	protected void fire() throws GameException {
		if (garden.getFinder() == null) {
			List<Garden> list = new ArrayList<Garden>();
			list.add(garden);
			CacheMgr.fillGardensUser(list);
		}
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.loading);
	}

	@Override
	protected void onOK() {
		callBack.onCall();
	}

}
