/*
 * Points the arrow at the friend button. When the step ends, it builds a FriendListWindow seeded
 * through guide4Z with the scripted fakeJenny user.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19019_3 extends BaseQuest {

    @Override
    protected void onDestory() {
        FriendListWindow friendListWindow = new FriendListWindow();       
        friendListWindow.guide4Z(fakeJenny());              
        // Quest19019_4 and Quest19019_5 read this window back under "friendListWindow", so the key
        // must match theirs.
        BaseStep.curtPopupUI.put("friendListWindow", friendListWindow);        
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        selView = ctr.findViewById(R.id.friendBt);
        selView = cpGameUI(selView);
        addArrow(selView, 1, 0, 0,
                getResString(R.string.Quest19019_3_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
