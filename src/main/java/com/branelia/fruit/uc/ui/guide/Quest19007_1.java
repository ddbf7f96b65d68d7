/*
 * A tip-only guide step: setGuideTip(1) in setUI, then setTip fills the tip with the "lingchong"
 * icon, the Quest19007 title and the step-1 description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19007_1 extends BaseQuest {

    @Override
    protected void setUI() {
        setGuideTip(1);
    }

    @Override
    protected void setTip() {
        setIcon("lingchong", false);
        setAim();
        setTitle(getResString(R.string.Quest19007_title));
        setDesc(getResString(R.string.Quest19007_1_desc));
    }

    @Override
    protected void onDestory() {

    }
}
