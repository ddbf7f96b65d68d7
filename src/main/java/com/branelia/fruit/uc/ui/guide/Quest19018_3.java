/*
 * Highlights the gift child of the PreviewMain stored under "previewMain" and wires it to sel_L.
 * When onDestory runs, a UserLogWindow guided with 4 and the placeholder user is stored under
 * "userLogWindow" for Quest19018_4.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PreviewMain;
import com.branelia.fruit.uc.ui.window.UserLogWindow;

public class Quest19018_3 extends BaseQuest {
	
	PreviewMain previewMain;
	
	@Override
	protected void onDestory() {
		UserLogWindow userLogWindow = new UserLogWindow();
		User user = fakeJenny();
		userLogWindow.guide(4, user);
		curtPopupUI.put("userLogWindow", userLogWindow);
	}
	
	@Override
	protected void setUI() {
		previewMain = (PreviewMain) curtPopupUI.get("previewMain");
		previewMain.move2LeftEdge();
		
		// Posted so that the gift child is located only after move2LeftEdge has been called and
		// setUI has returned. selView is set only when this runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(previewMain.getLayer1Child("gift")); 
				selView.setOnClickListener(sel_L);		
				addArrow(selView,4, 0,0,
						getResString(R.string.Quest19018_3_arrow));
			}
		});
		
		
	}


	@Override
	protected View getListerView(){
		return selView;
	}
}
