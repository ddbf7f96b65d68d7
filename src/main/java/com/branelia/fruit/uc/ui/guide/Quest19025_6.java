/*
 * Continues the poke flow with the `pokeListWindow` and `user` that Quest19025_5 published, and
 * points an arrow at the `makeTrouble` button. `questFire` reopens the guide at stage 1, where the
 * previous step used 0. `doOk` refreshes the window before the base class completes the step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19025_6 extends BaseQuest {
	public Quest19025_6() {
		// Constructors of steps that override `questFire` here call `initQuestInvoker`.
		initQuestInvoker();
	}

	PokeListWindow pokeListWindow;
	User user;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void questFire() throws GameException {
		pokeListWindow.openGuide(user, 1);
	}

	@Override
	protected void doOk() {
		pokeListWindow.guideUpdate();
		super.doOk();
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		pokeListWindow = (PokeListWindow) BaseStep.curtPopupUI
				.get("pokeListWindow");
		// A null user passes through unchanged if the previous step found no row.
		user = (User) BaseStep.curtPopupUI.get("user");
		selView = cpGameUI(pokeListWindow.findViewById(R.id.makeTrouble));
		selView.setOnClickListener(sel_L);
		addArrow(selView, 7, 0, 0, getResString(R.string.quest19025_6_arrow_msg));
	}

}
