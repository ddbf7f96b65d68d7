/*
 * Closes guide 14006 with a non-forced tip: setTip sets the description text, and setUI sets the
 * title, the aim and the guide tip with mode 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

/**
 * 14006 引导结束提示
 */
public class Quest14006_8 extends BaseQuest{


    public Quest14006_8() {
    }

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
        setDesc(getResString(R.string.quest14006_8_desc));
    }
    
    @Override
    protected void setUI() {
        setUnforceGuide();
        setGuideTip(1);
        setTitle(getResString(R.string.quest14006_title));
        setAim();
    }
}
