/*
 * Closing tip of the 18001 guide: sets the icon, aim, title and final description in the tip
 * panel. setUI then shows the guide tip with argument 1, as the opening step does.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest18001_9 extends BaseQuest{

	PokeListWindow pokeListWindow;
	Skill skill;
	User user;
	ListView listView;
	View buttonGroup;
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Quest18001_title));
		setDesc(getResString(R.string.Quest18001_9_desc));
	}

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

}
