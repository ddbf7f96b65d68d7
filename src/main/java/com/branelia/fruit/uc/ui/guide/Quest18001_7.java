package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.message.PokeResp;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;

/**
 * Reads the user, skill and poke detail window stored by Quest18001_6. It points the arrow at a
 * copy of the detail window's poke button, wired to the shared selection listener.
 */
public class Quest18001_7 extends BaseQuest { 
	
	PokeDetailWindow pokeDetailWindow;
	
	PokeResp resp;
	
	User user;
	
	ResultInfo ri;
	
	Skill skill;
	
	Button pokeBt;
	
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
		user = (User)BaseStep.curtPopupUI.get("user");
		skill = (Skill)BaseStep.curtPopupUI.get("skill");
		pokeDetailWindow = (PokeDetailWindow)BaseStep.curtPopupUI.get("pokeDetailWindow");
		// The button is first looked up in the detail window and then replaced by the copy from
		// cpGameUI. The listener and arrow go on that copy, not on the original button.
		selView = (Button)pokeDetailWindow.findViewById(R.id.pokeBt);
		selView = cpGameUI(selView);
		selView.setOnClickListener(sel_L);
		addArrow(selView, 3, 0, 0, getResString(R.string.Quest18001_7_arrow));
	}


}
