/*
 * Fills one list row per BuildingType with its name, rich-text description and image. Child views
 * are cached in a ViewHolder kept as the row's tag, so recycled rows skip the lookups.
 * refreshAdapter lets callers redraw the list after its data changes.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BuildingType;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BuildingTypeAdapter extends ObjectAdapter {

	static class ViewHolder {
		ImageView buildingTypeIcon;
		TextView buildingTypeName;
		TextView buildingTypeDesc;

	}

	public int getLayoutId() {
		return R.layout.building_type_line;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			viewHolder = new ViewHolder();
			viewHolder.buildingTypeIcon = (ImageView) convertView.findViewById(R.id.buildingTypeIcon);
			viewHolder.buildingTypeName = (TextView) convertView.findViewById(R.id.buildingTypeName);
			viewHolder.buildingTypeDesc = (TextView) convertView.findViewById(R.id.buildingTypeDesc);
			convertView.setTag(viewHolder);
		} else {
			// A non-null convertView is expected to be a row this adapter inflated and tagged.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		BuildingType bs = (BuildingType) getItem(position);
		ViewUtil.setText(viewHolder.buildingTypeName, bs.getName());
		ViewUtil.setRichText(viewHolder.buildingTypeDesc, bs.getDesc());

		// Constructed on every bind so that a recycled row gets this item's image.
		new ViewImgCallBack(bs.getImage(), viewHolder.buildingTypeIcon);
		return convertView;
	}
	
	@Override
	public void setViewDisplay(View v, Object o, int position) {
	}

	/**
	 * Public wrapper that forces the list to rebind every visible row.
	 */
	public void refreshAdapter(){
		notifyDataSetChanged();
	}
}
