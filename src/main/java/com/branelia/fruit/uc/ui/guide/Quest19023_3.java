/*
 * Points the arrow at the friend button. When the step ends, it builds a FriendListWindow through
 * guide with a scripted user and stores it under "friendListWindow".
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19023_3 extends BaseQuest {

    @Override
    protected void onDestory() {
        FriendListWindow fw = new FriendListWindow();
        User user = fakeJenny();
        // The fakeJenny user is renamed Blackbeard and its flag set to 0, so the list shows the
        // target of the egg attack instead of the princess.
        user.setNickName("黑胡子");
        user.setFlag(0L);
        fw.guide(user);
        BaseStep.curtPopupUI.put("friendListWindow", fw);
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        View v = ctr.findViewById(R.id.friendBt);
        selView = cpGameUI(v);
        addArrow(selView, 1, 0, 0,
                getResString(R.string.quest19023_3_arrow_msg));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
