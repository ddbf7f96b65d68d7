/*
 * Highlights the first child row of the list in the UserLogWindow read from "userLogWindow", and
 * keeps the adapter's first item. When onDestory runs, that LogInfoClient is stored under
 * "logInfoClient", where Quest19018_5 reads it to fill the gift dialog.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.ui.window.UserLogWindow;

public class Quest19018_4 extends BaseQuest {
	
	LogInfoClient logInfoClient;
	UserLogWindow userLogWindow;
	
	@Override
	protected void onDestory() {		
		curtPopupUI.put("logInfoClient", logInfoClient);
	}
	
	@Override
	protected void setUI() {
		userLogWindow = (UserLogWindow)curtPopupUI.get("userLogWindow");
		ListView listView = (ListView) userLogWindow.findViewById(R.id.listView);
		// Held in a field so that onDestory can publish it, which means setUI must run before
		// onDestory.
		logInfoClient = (LogInfoClient) listView.getAdapter().getItem(0);
		View v = listView.getChildAt(0);
		selView = cpGameUI(v);
		addArrow(selView, 7, 0, 0,
				getResString(R.string.Quest19018_4_arrow));
	}

	@Override
	protected View getListerView(){
		return selView;
	}
	
	@Override
	protected void setTip(){
		
	}
}
