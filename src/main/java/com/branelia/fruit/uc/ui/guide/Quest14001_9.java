/*
 * Final 14001 step: frames the controller's back button with the tip at the bottom. When it ends,
 * it closes all popups and posts the reopening of the quest list window with byte 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14001_9 extends BaseQuest {

	@Override
	protected void onDestory() {
		ctr.closeAllPopup();
		// Opening the list is posted, so it runs after the current message.
		handler.post(new Runnable() {
			public void run() {
				ctr.openQuestListWindow((byte) 1);
			}
		});
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Q14001_title));
		setAim();
		setDesc(getResString(R.string.Q14001_9));
	}

	@Override
	protected void setUI() {
		selView = cpGameUI(ctr.findViewById(R.id.backBt));
		setDottedView(selView);
		setGuideTip(2);
	}

}
