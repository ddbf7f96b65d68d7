package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;

/**
 * 引导选择农场栏中的项
 */
public class Quest14006_7 extends BaseQuest{

    private MyFarmWindow  pitWin;

    public Quest14006_7() {
    }

    @Override
    protected View getListerView() {
        return selView;
    }

    /**
     * Relies on pitWin having been set in setUI.
     */
    @Override
    protected void onDestory() {
        pitWin.showFarm(1);
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        setUnforceGuide();
        // The key is removed after reading, so later steps can no longer find the farm window
        // there.
        pitWin = (MyFarmWindow) curtPopupUI.get("myFarmWindow");
        curtPopupUI.remove("myFarmWindow");
        ViewGroup toolLine = (ViewGroup) pitWin.findViewById(R.id.farmScrollLine);
        // Points at the second child (index 1). If the line is missing or has fewer than two
        // children, the step quits instead, as onDestory's showFarm(1) needs a second farm too.
        if (toolLine != null && toolLine.getChildCount() > 1) {
            selView = cpGameUI(toolLine.getChildAt(1));
        } else {
            quit();
            return;
        }
       
        addArrow(selView,7,0,0,getResString(R.string.quest14006_7_arrow_msg));
    }
}
