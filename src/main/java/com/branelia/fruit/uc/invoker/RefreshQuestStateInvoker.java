package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.thread.CallBack;

/**
 * Refreshes the quest states from the server in the background, then calls back (if given).
 */
public class RefreshQuestStateInvoker extends BackgroundInvoker {
	private CallBack callBack;

	public RefreshQuestStateInvoker(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	protected void fire() throws GameException {
		GameBiz.getInstance().refreshQuest();
	}

	@Override
	protected void onOK() {
		if (callBack != null)
			callBack.onCall();
	}
}
