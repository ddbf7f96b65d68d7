/*
 * Builds a MyFarmWindow at construction and points an arrow at a copy of the receive button.
 * questFire opens the window's guide and doOk refreshes it. onDestory shares the window under
 * "myFarmWindow" for Quest14006_3 and Quest14006_4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;

public class Quest14006_2 extends BaseQuest {
	
	ImageView v ; 
	private MyFarmWindow myFarmWindow ;

	public Quest14006_2(){
		initQuestInvoker();
		// Created once, so the window opened in questFire, updated in doOk and shared in onDestory
		// is the same instance.
		myFarmWindow = new MyFarmWindow() ; 
	}
	@Override
	protected View getListerView() {
		// The listener view is v, the copied receive button, rather than selView.
		return v ; 
	}

	@Override
	protected void onDestory() {	
		curtPopupUI.put("myFarmWindow", myFarmWindow) ; 
		
	}

	@Override
	protected void questFire() throws GameException {
		myFarmWindow.openGuide() ; 		
	}
	
	@Override
	protected void doOk() {
		myFarmWindow.guideUpdate() ; 
		super.doOk() ;
	}

	@Override
	protected void setTip() {		
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		View cp = ctr.findViewById(R.id.receiveBt);
		v = cpGameUI(cp);
		addArrow(v, 3, 0, 0, getResString(R.string.quest14006_2_desc));	
	}
	
	

}
