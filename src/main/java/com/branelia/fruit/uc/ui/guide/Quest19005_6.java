/*
 * Shows the result of using item 7021, taken from the item cache, in a message alert, and points
 * an arrow at selView, which is also the view this step listens on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;

public class Quest19005_6 extends BaseQuest {

    @Override
    protected void setUI() {
        setUnforceGuide();    //解除强行引导模式 
        // The result is used right away, so item 7021 must be in the cache or setUI throws.
        Item item = CacheMgr.getItemByID((short) 7021);
        setMsgAlert("使用" + item.getName() + "成功", "");
        addArrow(selView, 7, 0, 0, getResString(R.string.Quest19005_6));
    }

    @Override
    protected View getListerView() {
        return selView;
    }

    @Override
    protected void onDestory() {

    }
}
