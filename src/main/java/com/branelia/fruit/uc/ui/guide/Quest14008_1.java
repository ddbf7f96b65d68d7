/*
 * Opens the blank-map guide by closing every popup, hiding the refresh-all button and showing the
 * single refresh button. That button gets a dotted highlight at scale 0.5, and setTip fills the
 * title, aim and description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 
 * 
 * 刷新空白果图
 * 
 *
 */

public class Quest14008_1 extends BaseQuest {

    public Quest14008_1() {
    }

    @Override
    protected void onDestory() {
        // Undoes the dotted highlight scale set in setUI.
        resetDottedScale();
    }

    @Override
    protected void setTip() {
        setIcon(null);
        setTitle(getResString(R.string.Quest14008_title));
        setAim();
        setDesc(getResString(R.string.Quest14008_1_desc));
    }

    @Override
    protected void setUI() {
        ctr.closeAllPopup();
        setUnforceGuide();
        
        ViewUtil.setGone(ctr.findViewById(R.id.refreshAllBt));
        ViewUtil.setVisible(ctr.findViewById(R.id.refreshOreBt));
        selView = ctr.findViewById(R.id.refreshOreBt);
        selView = cpGameUI(selView);
        setDottedView(selView,0.5f);
        setGuideTip(0);
    }
}
