/*
 * Non-forced guide step that shows the tool-use alert for the store's selected bag of item 7021
 * and highlights the alert's OK button. questFire packs that bag into the result of the user's
 * farmShow copy() and sends it through GameBiz farmShowSet. doOk then sets that show on
 * Account.user, calls the store window's onCall and finishes through the base doOk. Because show
 * is assigned only in questFire, doOk needs questFire to have run first.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.ui.alert.ToolUseTip;
import com.branelia.fruit.uc.ui.window.StoreWindow;

public class Quest19005_5 extends BaseQuest {

	private StoreWindow storeWindow;
	private ItemBag bag;
	private FarmShow show;

	public Quest19005_5() {
		initQuestInvoker();
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		storeWindow = getStoreWindow();
		final View v = ctr.inflate(R.layout.alert_tool);
		ToolUseTip.setValue(v, storeWindow.getSelItemBag((short) 7021),true);
		addUI(v);
		// the OK button is highlighted once the alert has been laid out
		handler.post(new Runnable() {

			@Override
			public void run() {
				selView = cpGameUI(v.findViewById(R.id.okBt));
				selView.setOnClickListener(sel_L);
				addArrow(selView, 3, 0, 0,
						getResString(R.string.Quest19005_5));
			}
		});
	}

	@Override
	protected void questFire() throws GameException {
		bag = storeWindow.getSelItemBag((short) 7021);
		// The packed show reaches Account.user only in doOk, not here, so a GameException from
		// farmShowSet leaves that assignment undone.
		show = Account.user.getFarmShow().copy();
		show.pack(bag);
		GameBiz.getInstance().farmShowSet(show);
	}

	@Override
	protected void doOk() {
		// storeWindow was set in setUI, and show in questFire; if either has not run, the matching
		// field is still null here.
		Account.user.setFarmShow(show);
		storeWindow.onCall();
		super.doOk();
	}

}
