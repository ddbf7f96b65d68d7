/*
 * Points the arrow at a copy of the main menu button. When the step ends, every popup is closed
 * and the popup menu is toggled, and then Quest19019_3 points the arrow at the friend button.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19019_2 extends BaseQuest {
    @Override
    protected void onDestory() {
        ctr.closeAllPopup();
        ctr.togglePopupMenu();
    }

    @Override
    protected void setTip() {
        this.setTipGone();
    }

    @Override
    protected void setUI() {
        selView = ctr.findViewById(R.id.mainMenuBt);
        selView = cpGameUI(selView);         
        addArrow(selView, 2, 0, 0, getResString(R.string.Quest19019_2_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
