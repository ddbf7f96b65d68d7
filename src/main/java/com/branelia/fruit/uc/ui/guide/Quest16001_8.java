/*
 * Guide step that shows the tip and then frames the first visible row of the BuildingListWindow
 * stored by Quest16001_7. Quest16001_7 stores that window only if its guide mode opens without
 * error, and it ends the guide otherwise. This step also plays the window-open sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.BuildingListWindow;

public class Quest16001_8 extends BaseQuest {
	private BuildingListWindow buildingListWindow;
	@Override
	protected void onDestory() {
		
	}
	
	@Override
	protected void setTip() {
		setIcon("nongfu_d1");
		setTitle(getResString(R.string.Quest16001_title));
		setAim();
		setDesc(getResString(R.string.Quest16001_8));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(2);
		buildingListWindow = (BuildingListWindow)BaseStep.curtPopupUI.get("quest16001_7_builListWindow");
		selView = cpGameUI(((ListView)buildingListWindow.findViewById(R.id.listView)).getChildAt(0));
		setDottedView(selView);
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
    };
}
