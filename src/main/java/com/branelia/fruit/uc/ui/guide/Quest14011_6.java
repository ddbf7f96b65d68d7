/*
 * Highlights the search view of the stored options search window. It copies the view into the
 * guide layer, draws a dotted outline around the copy and shows guide tip 7 with the quest 14011
 * text. The tip panel is the view listened on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.OptionsSearchWindow;

public class Quest14011_6 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected View getListerView() {
		return guideTip;
	} 

	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14011_title));
		setDesc(getResString(R.string.Quest14011_6_desc));
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		OptionsSearchWindow optionsSearchWindow = (OptionsSearchWindow)BaseStep.curtPopupUI.get("optionsSearchWindow");
		setGuideTip(7);
		View parent = optionsSearchWindow.findViewById(R.id.search);
		selView = cpGameUI(parent);
		setDottedView(selView);
	}
}
