package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;

public class Quest14025_7 extends BaseQuest{
	
 
	@Override
	protected View getListerView() {
		return selView;
	}
	
	@Override
	protected void onDestory() { 
		 
	}

	@Override
	protected void setUI() {  
		// Tells the skill Quest14025_6 stored under "skill" and the price it paid.
		Skill skill = (Skill) curtPopupUI.get("skill");
		setMsgAlert("学习技能(" + skill.getName() + ")成功<br>#money#-" + skill.getPrice(), "");
		this.addArrow(selView, 7, 0, 0,getResString(R.string.Q14025_7));
	}
	
	
}
