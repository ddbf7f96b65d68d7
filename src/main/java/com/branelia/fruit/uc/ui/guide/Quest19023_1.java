/*
 * Starts the 19023 quest chain. setTip only makes the quest tip visible. setUI closes all popups
 * and fills the card with the pet icon, guide tip 1, title, aim and description, and the listener
 * view is window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19023_1 extends BaseQuest {

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
        ViewUtil.setVisible(questTip);
    }

    @Override
    protected void setUI() {
        ctr.closeAllPopup();
        setIcon("lingchong", false);
        setGuideTip(1);
        setTitle(getResString(R.string.quest19023_1_title));
        setAim();
        setDesc(getResString(R.string.quest19023_1_desc));
    }

    @Override
    protected View getListerView() {
        return window;
    }

}
