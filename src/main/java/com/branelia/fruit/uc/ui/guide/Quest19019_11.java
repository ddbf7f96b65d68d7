/*
 * Closes the 19019 chain. The quest card takes the pet icon, the chain title and the closing
 * description, and guide tip 2 is shown instead of tip 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19019_11 extends BaseQuest {

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
        setIcon("lingchong", false);
        setTitle(getResString(R.string.Quest19019_title));
        setAim();
        setDesc(getResString(R.string.Quest19019_11_desc));
    }

    @Override
    protected void setUI() {
        setGuideTip(2);
    }
}
