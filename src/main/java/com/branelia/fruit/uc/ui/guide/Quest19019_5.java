/*
 * Adds a button row to the first friend-list row, reads that row's user, and points the arrow at
 * the poke button in the new row. When the step ends, it opens a PokeListWindow for that user. It
 * stores the window and the user in curtPopupUI, where Quest19019_6 picks them up.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest19019_5 extends BaseQuest {
    FriendListWindow friendListWindow; 
    ListView listView;
    View buttonGroup;
    private User user;
    @Override
    protected void onDestory() {
        // user stays null if setUI found no first row, and that null is what gets stored and
        // passed to open.
        BaseStep.curtPopupUI.put("user", user);
        PokeListWindow pokeListWindow = new PokeListWindow();
        pokeListWindow.open(user, 0);
        BaseStep.curtPopupUI.put("pokeListWindow", pokeListWindow);
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        friendListWindow = (FriendListWindow) BaseStep.curtPopupUI.get("friendListWindow");
        listView = (ListView) friendListWindow.findViewById(R.id.listView);
        buttonGroup  = ctr.inflate(R.layout.friend_bt_line);
        if(listView.getChildAt(0) !=null && listView.getAdapter().getItem(0) !=null){
            ((ViewGroup) listView.getChildAt(0)).addView(buttonGroup);
            // The user is taken from the GuildUserData tag on the row's chat view, so the row must
            // carry that tag.
            user = ((GuildUserData) ((ViewGroup) listView.getChildAt(0))
                    .findViewById(R.id.chat).getTag()).getUser();
        }
        
        // Posted so that the poke button is found and copied after the added row is attached. The
        // row check is repeated because the list may have changed by then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listView.getChildAt(0) !=null && listView.getAdapter().getItem(0) !=null){
                    selView = cpGameUI(buttonGroup.findViewById(R.id.poke));
                    selView.setOnClickListener(sel_L);
                    addArrow(selView, 7, 0, 0,
                            getResString(R.string.Quest19019_5_arrow));
                }                
            }
        });
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
