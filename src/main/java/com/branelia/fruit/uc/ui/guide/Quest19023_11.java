/*
 * Ends the 19023 chain. It fills the quest card with the pet icon, the chain's first title and the
 * closing description, then shows guide tip 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19023_11 extends BaseQuest {

    @Override
    protected void onDestory() {

    }

    @Override
    protected void setTip() {
        setIcon("lingchong", false);
        setTitle(getResString(R.string.quest19023_1_title));
        setAim();
        setDesc(getResString(R.string.quest19023_11_desc));
    }

    @Override
    protected void setUI() {
        setGuideTip(1);
    }
}
