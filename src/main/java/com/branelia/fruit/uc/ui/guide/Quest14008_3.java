/*
 * Shows the result of the blank-map exploration as a message alert. It gives a "new find" line
 * with the image token and the name when Quest14008_2 left a GardenProp under "gardenProp", or a
 * try-again message otherwise.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.GardenProp;

/**
 * 空白果图 探索结果提示
 * 
 * 
 */

public class Quest14008_3 extends BaseQuest {

    public Quest14008_3() {
    }

    @Override
    protected void onDestory() {
    }

    @Override
    protected void setUI() {
        GardenProp prop = (GardenProp) curtPopupUI.get("gardenProp");
        setUnforceGuide();
        String msg = "";
        if (prop != null) {
            msg = "<font size='6'>新发现</font>" + "<br>#" + prop.getImage() + "#<br>"
                    + prop.getName();
        } else {
            msg = "什么都没有发现，过一会<br>再试试吧";
        }
        setMsgAlert(msg, "");
        // The arrow and the listener both use the inherited selView, which this class doesn't
        // assign itself.
        addArrow(selView, 7, 0, 0,getResString(R.string.Quest14008_3_arrow));
    }
    
    @Override
    protected View getListerView() {
        return selView;
    }
}
