/*
 * Closing tip of the blank-map guide: setTip fills the title, aim and description for the next
 * task step, and setUI shows the guide tip in mode 1.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

/**
 * 空白果图 引导结束后下一个任务步骤提示
 * 
 * 
 */

public class Quest14008_4 extends BaseQuest {

    public Quest14008_4() {
    }

    @Override
    protected void onDestory() {
    }

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest14008_title));
		setAim();
		setDesc(getResString(R.string.Quest14008_4_desc));
	}

    @Override
    protected void setUI() {
        setUnforceGuide();
        setGuideTip(1);
    }
}
