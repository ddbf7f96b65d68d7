/*
 * Points the arrow at the gift control of the poke list window that Quest19019_5 opened. When the
 * step ends, a new window driven through guide(user, 2, 6) replaces the stored one. Quest19019_7
 * reads that window back along with the user.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest19019_6 extends BaseQuest {
    ListView listView;
    PokeListWindow pokeListWindow;
    User user;
    @Override
    protected void onDestory() {
        BaseStep.curtPopupUI.remove("pokeListWindow");
        pokeListWindow = new PokeListWindow();
        pokeListWindow.guide(user, 2, (short) 6);
        BaseStep.curtPopupUI.put("pokeListWindow", pokeListWindow);
        // The user is stored again so that Quest19019_7 can still read it under "user".
        BaseStep.curtPopupUI.put("user", user);
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        user = (User) BaseStep.curtPopupUI.get("user");
        pokeListWindow = (PokeListWindow) BaseStep.curtPopupUI.get("pokeListWindow");
        selView = cpGameUI(pokeListWindow.findViewById(R.id.gift));

        addArrow(selView, 7, 0, 0,
                getResString(R.string.Quest19019_6_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
