/*
 * Arrows the skill control of the PreviewMain window that Quest14025_2 stored, copied without a
 * background. When the step ends, it opens a new UserSkillWindow.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.UserSkillWindow;

public class Quest14025_3 extends BaseQuest{
	
  
	@Override
	protected View getListerView() {
		return selView;
	}
	 
	@Override
	protected void onDestory() { 
	
		UserSkillWindow skillWindow = new UserSkillWindow();
		
		skillWindow.open();
		
		// Quest14025_5 and Quest14025_6 both read this window back under the key skillWindow.
		curtPopupUI.put("skillWindow", skillWindow);
		
	}

	@Override
	protected void setTip() { 
		
		this.setTipGone(); 
	}

	@Override
	protected void setUI() { 
 
		setUnforceGuide(); 
		
		// The preview window is fetched by key rather than kept as a field, so it must still be in
		// curtPopupUI when this step builds its UI.
		PreviewMain preMain = (PreviewMain)curtPopupUI.get("preMain");
		
		selView = this.cpGameUIWithoutBG(preMain.findViewById(R.id.skill));  

		this.addArrow(selView, 4, 0, 0, this.getResString(R.string.Q14025_3));
		
	}  

}
