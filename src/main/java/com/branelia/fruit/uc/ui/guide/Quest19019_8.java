/*
 * Points the arrow at the poke button inside the PokeDetailWindow that Quest19019_7 stored. The
 * copied button is wired to sel_L and returned as the listener view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;

public class Quest19019_8 extends BaseQuest {

    Button pokeBt;
    PokeDetailWindow pokeDetailWindow;
    Skill skill;
    User user;
    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {

    }

    @Override
    protected void setUI() {
        pokeDetailWindow = (PokeDetailWindow) BaseStep.curtPopupUI.get("pokeDetailWindow");
        selView = (Button) pokeDetailWindow.findViewById(R.id.pokeBt);
        selView = cpGameUI(selView);
        selView.setOnClickListener(sel_L);
        addArrow(selView, 3, 0, 0,
                getResString(R.string.Quest19019_8_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
    
}
