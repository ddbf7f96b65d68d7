/*
 * A tip-only guide step: setUI calls setUnforceGuide and setGuideTip(1), and setTip fills the tip
 * with no icon, the Quest19005 title and the step-7 description.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19005_7 extends BaseQuest {

    @Override
    protected void setUI() {
        setUnforceGuide();    //解除强行引导模式 
        setGuideTip(1);
    }

    @Override
    protected void setTip() {
        setIcon(null);
        setAim();
        setTitle(getResString(R.string.Quest19005_title));
        setDesc(getResString(R.string.Quest19005_7));
    }

    @Override
    protected View getListerView() {
        // The step listens on the guide tip panel, not on a game control.
        return guideTip;
    }

    @Override
    protected void onDestory() {

    }

}
