/*
 * Points the arrow at the main menu button. When the step ends, the popup menu is toggled without
 * first closing popups as Quest19019_2 does, and then Quest19023_3 points the arrow at the friend
 * button.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19023_2 extends BaseQuest {

    @Override
    protected void onDestory() {
        ctr.togglePopupMenu();
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        View v = ctr.findViewById(R.id.mainMenuBt);
        selView = cpGameUI(v);
        addArrow(selView, 2, 0, 0,
                getResString(R.string.quest19023_2_arrow_msg));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
