/*
 * Hides the tip and arrows the first cell of the skill grid in the UserSkillWindow stored by
 * Quest14025_3, copied without a background. Nothing runs when the step ends.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.UserSkillWindow;

public class Quest14025_5 extends BaseQuest{ 
	
	@Override
	protected View getListerView() {
		return selView;
	}
	  
	@Override
	protected void onDestory() { 
	  
	}

	@Override
	protected void setTip() { 
		this.setTipGone();
	}

	@Override
	protected void setUI() { 
 
		setUnforceGuide();
		
		UserSkillWindow skillWindow = (UserSkillWindow)curtPopupUI.get("skillWindow");
		
		// getChildAt(0) returns the first child currently laid out, so the grid must already show
		// at least one cell when this runs.
		selView = this.cpGameUIWithoutBG(((GridView)skillWindow.findViewById(R.id.content)).getChildAt(0));  
		    
		this.addArrow(selView, 6, 0, 0, this.getResString(R.string.Q14025_5));
		 
	}  
	 

}
