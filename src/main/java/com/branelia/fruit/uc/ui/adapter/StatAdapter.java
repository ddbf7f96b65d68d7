/*
 * Shows harvest entries in a grid, one cell per HarvestryInfoClient, with the item's icon, its
 * count and its name. A single shared StatTip, owned by the adapter, shows details for whichever
 * cell is tapped.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.HarvestryInfoClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.StatTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StatAdapter extends ObjectAdapter implements View.OnClickListener {

    private StatTip statTip = new StatTip();

    @Override
    public int getLayoutId() {
        return R.layout.user_stat_grid;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
        HarvestryInfoClient hfc = (HarvestryInfoClient) o;
        new ViewImgCallBack(hfc.getItem().getImage(), v.findViewById(R.id.oreIcon));
        ViewUtil.setText(v, R.id.oreCount, hfc.getCount());
        ViewUtil.setText(v, R.id.oreName, hfc.getItem().getName());

        // The entry is stored as the cell's tag so onClick can read it back; the adapter is the
        // one listener for every cell.
        v.setTag(hfc);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HarvestryInfoClient hifc = (HarvestryInfoClient) v.getTag();
        statTip.show(hifc);
    }
}
