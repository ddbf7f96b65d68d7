/*
 * Points the guide arrow at the first item cell in the grid of the open store window. The copied
 * cell is also returned as the listener view, so the step waits on that cell.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.GridView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.StoreWindow;

public class Quest19018_7 extends BaseQuest {

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setTip() {
    }

    @Override
    protected void setUI() {
        StoreWindow sw = (StoreWindow) Config.getGameUI("storeWindow");
        GridView gv = (GridView) sw.findViewById(R.id.gridView);
        selView = cpGameUI(gv.getChildAt(0));
        addArrow(selView, 7, 0, 0,
                getResString(R.string.Quest19018_7_arrow));
    }

    @Override
    protected View getListerView() {
        return selView;
    }
}
