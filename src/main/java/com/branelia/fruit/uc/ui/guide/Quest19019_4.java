/*
 * Points the arrow at the first visible row of the friend list that Quest19019_3 stored in
 * curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.FriendListWindow;

public class Quest19019_4 extends BaseQuest {
    FriendListWindow friendListWindow; 
    @Override
    protected void onDestory() {
        
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        friendListWindow = (FriendListWindow) BaseStep.curtPopupUI.get("friendListWindow");
        ListView listView = (ListView) friendListWindow.findViewById(R.id.listView);
        // getChildAt(0) is null while the list has no rendered row. In that case no copy or arrow
        // is made, and selView keeps its earlier value, which getListerView returns.
        if(listView.getChildAt(0) != null){
            selView = cpGameUI(listView.getChildAt(0));
            addArrow(selView, 7, 0, 0,
                    getResString(R.string.Quest19019_4_arrow));
        }        
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
