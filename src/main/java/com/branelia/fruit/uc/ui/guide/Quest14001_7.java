/*
 * Points an arrow at the finish button of the stored detail window and finishes the quest through
 * GameBiz in questFire. The result is kept in rs; onDestory hands it to step 8 under resultInfo,
 * and doOk passes it to the account bar. The tip title is hidden for this step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.util.Log;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.QuestInfo;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.window.QuestDetailWindow;

public class Quest14001_7 extends BaseQuest {

	private ResultInfo rs;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("resultInfo", rs);
	}

	public Quest14001_7() {
		super();
		initQuestInvoker();
	}

	@Override
	protected void setTip() {
		setTitleGone();
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(((QuestDetailWindow) BaseStep.curtPopupUI
				.get("questDetailWindow")).findViewById(R.id.finishBt));
		addArrow(selView, 3, 0, 0, getResString(R.string.Q14001_7));
	}

	@Override
	protected void questFire() throws GameException {
		// A GameException from questFinish propagates, leaving the quest in the account and rs
		// unset. Only a refresh failure is caught and logged, and by then the quest has already
		// been removed.
		QuestInfo qi = Account.getQuestInfoById(id);
		rs = GameBiz.getInstance().questFinish(qi.getQuest().getId());
		if (null != rs.getItemPack() && !rs.getItemPack().isEmpty()) {
			for (ItemBag bag : rs.getItemPack()) {
				// Calls downloadInCase for each award item image the controller does not have yet;
				// a null or empty pack skips the loop.
				if (!Config.getController().hasPic(bag.getItem().getImage())) {
					ImageLoader.getInstance().downloadInCase(bag.getItem().getImage(), Config.imgUrl);
				}
			}
		}
		Account.removeQuest(qi);
		try{
			GameBiz.getInstance().refreshQuest();
		}catch(Exception e){
			Log.e("Quest14001_7", "fail to refresh quest data", e);
		}
	}

	@Override
	protected void doOk() {
		// The base handling runs first; then the account bar is updated from rs.
		super.doOk();
		ctr.getAccountBar().updateUI(rs, true);
	}

}
