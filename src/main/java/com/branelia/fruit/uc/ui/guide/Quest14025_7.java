package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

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
		// The alert text is a fixed literal. It is not built from the skill or result of
		// Quest14025_6.
		setMsgAlert("学习技能(朝天椒)成功<br>#money#-500", "");
		this.addArrow(selView, 7, 0, 0,getResString(R.string.Q14025_7));
	}
	
	
}
