/*
 * Claims a finished quest on the server and removes it from the account's quest list. It then
 * refreshes the quests, shows the award tip and runs the optional callback.
 */
package com.branelia.fruit.uc.invoker;

import android.util.Log;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.QuestFinishAwardTip;

public class FinishQuestInvoker extends BaseInvoker {

	private ResultInfo rs;
	private QuestInfo qi;
	private CallBack call;
	
	public FinishQuestInvoker(QuestInfo qi) {
		this.qi = qi;
	}
	
	public FinishQuestInvoker(QuestInfo qi, CallBack call) {
		this.qi = qi;
		this.call = call;
	}
	
	@Override
	protected String failMsg() {
		return ctr.getString(R.string.FinishQuestInvoker_failMsg);
	}

	@Override
	protected void fire() throws GameException {
		rs = GameBiz.getInstance().questFinish(qi.getQuest().getId());
		Account.removeQuest(qi);
		// A failed refresh is only logged, so it does not make fire fail after the quest has
		// already been claimed and removed.
		try {
			GameBiz.getInstance().refreshQuest();
		} catch (Exception e) {
			Log.e("FinishQuestInvoker", "fail to refresh quest data", e);
		}
	}

	@Override
	protected String loadingMsg() {
		return ctr.getString(R.string.FinishQuestInvoker_loadingMsg);
	}

	@Override
	protected void onOK() {
		// rs comes from fire. The one-argument constructor leaves call null, so in that case only
		// the tip is shown.
		new QuestFinishAwardTip().show(rs);
		if (call != null)
			call.onCall();
	}

}
