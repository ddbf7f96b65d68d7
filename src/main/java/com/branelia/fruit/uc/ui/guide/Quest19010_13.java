package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.ManorMap;

public class Quest19010_13 extends BaseQuest {

    @Override
    protected void setUI() {
        setGuideTip(2);
    }

    @Override
    protected void setTip() {
        setIcon("lingchong", false);
        setAim();
        setTitle(getResString(R.string.Q19010_title));
        setDesc(getResString(R.string.Q19010_13));
    }

    /**
     * Clears ManorMap.isQuest once this step is dismissed; this step never sets it. The player goes
     * back to the fruit map, which step 3 left for the manor map.
     */
    @Override
    protected void onDestory() {
        ManorMap.isQuest = false;
        ctr.switch2Fruit();
    }

}
