package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;

/**
 * Repairs the data files: forgets the local versions ("vc"), unpacks the bundled data again and
 * reloads the caches from it.
 */
public class DeleteCfgInvoker extends BaseInvoker {

	@Override
	protected String failMsg() {
		return ctr.getString(R.string.DeleteCfgInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		ctr.getUIContext().deleteFile("vc");
		Config.unzipConfig();
		CacheMgr.init();
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.DeleteCfgInvoker_loadingMsg);
	}

	@Override
	protected void onOK() {
		ctr.alert(ctr.getString(R.string.DeleteCfgInvoker_onOK_1), ctr.getString(R.string.DeleteCfgInvoker_onOK_2), true, null);
	}
}
