/*
 * Opening guide step. `setTip` builds a description from `TITLE100`, replacing "[userid]" with the
 * colored nickname of `Account.user`, then appends `step_101_desc`. `setUI` gives the account bar
 * and the current `PreviewMain` popup the same fake user and resets the real user's experience to
 * 0. `onDestory` clears `curtPopupUI`.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.utils.StringUtil;

public class Step101 extends BaseQuest {

	private PreviewMain previewMain;

	public Step101() {
	}

	@Override
	protected void onDestory() {
		// Clears every entry, so no window or data stored by earlier steps carries over.
		BaseStep.curtPopupUI.clear();
	}

	@Override
	protected void setTip() {
		setIcon(null);

		setTitle(getResString(R.string.step_101_title));
		setAim(getResString(R.string.step_101_Aim));

		setDesc( new StringBuilder(ctr.getResources().getString(R.string.TITLE100)
				.replace("[userid]", "" + StringUtil.nickNameColor(Account.user))).append(ctr.getResources().getString(R.string.step_101_desc)).toString());

	}

	@Override
	protected void setUI() {
		setGuideTip(1);

		ctr.getAccountBar().guider(fakeStepUser("1,0,80,0,3,3,"));

		Account.user.setExp(0);

		// The current popup must be a `PreviewMain`, or the cast fails.
		previewMain = (PreviewMain) ctr.getCurPopupUI();
		previewMain.guider(fakeStepUser("1,0,80,0,3,3,"));

	}
}
