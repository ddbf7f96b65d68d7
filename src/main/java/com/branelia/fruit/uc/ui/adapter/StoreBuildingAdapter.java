/*
 * Shows buildings in a grid, one cell per BuildingInfoClient, with the building's icon, its
 * shortened name, its level and its footprint size. A marker is shown for buildings flagged new.
 * Tapping a cell clears that flag and opens a building tip. The CallBack given to the constructor
 * is handed to each tip.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.BuildingTip;
import com.branelia.fruit.uc.ui.alert.PresentBuildingTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StoreBuildingAdapter extends ObjectAdapter implements View.OnClickListener {
    /**
     * The callback is given to each tip the adapter opens.
     */
    private CallBack callBack;
    
    public StoreBuildingAdapter(CallBack callBack){
		this.callBack = callBack;
	}
    
    @Override
    public int getLayoutId() {
        return R.layout.build_grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.itemName = convertView.findViewById(R.id.itemName);
            holder.itemIcon = convertView.findViewById(R.id.itemIcon);
            holder.itemCount = convertView.findViewById(R.id.itemCount);
            holder.itemSize = convertView.findViewById(R.id.itemSize);
			holder.itemState = convertView.findViewById(R.id.item_state);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is reset to wrap its content and the new marker is hidden on every bind, so a
        // recycled cell starts clean before this item's state is applied.
        ViewUtil.setViewWrapContent(holder.itemIcon);
		ViewUtil.setGone(holder.itemState);
        BuildingInfoClient bic = (BuildingInfoClient) this.getItem(position);
        if(bic != null){
        	// A new building shows its marker and gets setLaidEesOn(true). The new flag itself
        	// stays set until the cell is tapped.
        	if (bic.isNew()) {
				bic.setLaidEesOn(true);
				ViewUtil.setVisible(holder.itemState);
			}
            if(bic.getBuilding() != null){
	        	new ViewImgCallBack(bic.getBuilding().getImage(), holder.itemIcon);
	        	// The icon size is a fixed 134 by 146 scaled by Config.SCALE_FROM_HIGH. With a
	        	// factor of 0.5 that gives 67 by 73.
	        	ViewUtil.adjustLayout(holder.itemIcon, (int)(134 * Config.SCALE_FROM_HIGH), (int)(146 * Config.SCALE_FROM_HIGH));
	        	ViewUtil.setText(holder.itemName, StringUtil.get6CharStr(bic.getBuilding().getBuildingName()));
	            ViewUtil.setText(holder.itemCount, "X" + (int) bic.getBuilding().getLevel());
	            ViewUtil.setText(holder.itemSize, bic.getBuilding().getSizeX() + "X" + bic.getBuilding().getSizeY());
            }
            // The item is tagged on the name view, not the cell, because the cell's own tag
            // already holds the ViewHolder.
            holder.itemName.setTag(bic);
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {

    }
    
    @Override
    public void onClick(View v) {
        // Tapping clears the new flag and hides the marker at once. A cell whose building is null
        // then does nothing more.
        BuildingInfoClient bic = (BuildingInfoClient) v.findViewById(R.id.itemName).getTag();
        bic.setNew(false);
        ViewUtil.setGone(v.findViewById(R.id.item_state));
        if (bic.getBuilding() == null)
            return;
        // A building of main type 8 that has a non-null getLic opens the present tip; every other
        // building opens the ordinary building tip.
        if (bic.getBuilding().getMainType() == 8 && bic.getLic() != null)
            new PresentBuildingTip(bic, Account.user, callBack).show();
        else
            new BuildingTip(bic, Account.user, callBack).show();
    }

    static class ViewHolder {
        View itemName, itemIcon, itemCount, itemSize, itemState;
    }
}
