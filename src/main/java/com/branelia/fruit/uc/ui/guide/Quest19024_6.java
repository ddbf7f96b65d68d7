/*
 * Guide step that reads the PokeListWindow and user that Quest19024_5 left in curtPopupUI, and
 * targets that window's makeTrouble view. Firing calls openGuide with argument 1. Confirming
 * refreshes the window before the base confirm runs.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19024_6 extends BaseQuest{
	
	PokeListWindow pokeListWindow;
	User user;
	
	public Quest19024_6(){
		super();
		this.initQuestInvoker();
	}
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		
	}
	
	@Override
	protected void questFire() throws GameException {
		pokeListWindow.openGuide(user, 1);
	}
	
	protected void doOk(){
		pokeListWindow.guideUpdate();
		super.doOk();
	}

	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI(){
		// The keys are read, not removed, so Quest19024_7 finds the same entries.
		pokeListWindow = (PokeListWindow)curtPopupUI.get("pokeListWindow");
		user = (User)curtPopupUI.get("user");
		selView = cpGameUI(pokeListWindow.findViewById(R.id.makeTrouble));
		selView.setOnClickListener(sel_L);
		addArrow(selView, 7, 0, 0, getResString(R.string.quest19024_6_arrow_msg));
	}
}
