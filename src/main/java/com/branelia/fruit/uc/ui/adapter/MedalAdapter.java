/*
 * Binds medal grid cells: a gained medal loads its image into the icon, otherwise the icon shows
 * the medal_bg placeholder. Each cell's tag holds its MedalInfo, which the shared click handler
 * reads to show it in the one MedalTip the adapter keeps.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.MedalTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class MedalAdapter extends ObjectAdapter implements View.OnClickListener {
    private MedalTip medalTip = new MedalTip();

    @Override
    public int getLayoutId() {
        return R.layout.user_medal_grid;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
        MedalInfo mi = (MedalInfo) o;
        if (mi.isGained()) {
            new ViewImgCallBack(mi.getMedal().getImage(), v.findViewById(R.id.medalIcon));
        } else {
            ViewUtil.setImage(v, R.id.medalIcon, R.drawable.medal_bg);
        }
        // The tag and listener are set for every cell, gained or not, so any cell can be tapped to
        // open its tip.
        v.setTag(mi);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MedalInfo mi = (MedalInfo) v.getTag();
        medalTip.show(mi);
    }
}
