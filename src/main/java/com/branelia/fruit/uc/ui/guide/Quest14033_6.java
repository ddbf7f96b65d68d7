/*
 * Guide step that shows the title and description tip and reads the info window stored by
 * Quest14033_5. On leaving it clears BaseStep.curtPopupUI, which drops every window the earlier
 * steps stored.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;

/*
 *介绍“进入农场”按钮
 */

public class Quest14033_6 extends BaseQuest {
	User user;
	FriendListWindow friendListWindow;
	OtherInfoMain otherInfoMain;
	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.clear(); 
	}
	
	@Override
	protected void setTip() {
		setAim();
		setTitle(getResString(R.string.Quest14033_title));
		setDesc(getResString(R.string.Quest14033_6_desc));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		otherInfoMain = (OtherInfoMain) BaseStep.curtPopupUI.get("otherInfoMain");
		setGuideTip(1);
	}
}
