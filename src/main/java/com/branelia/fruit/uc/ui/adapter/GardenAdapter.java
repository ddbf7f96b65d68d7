/*
 * Lists GardenMarker entries as garden rows, ordered by garden prop level. Every
 * notifyDataSetChanged sorts the shared content list in place and then lets the base adapter
 * redraw. Each row shows the garden image and name, the distance from the user's current location
 * to the garden's tile, and the finder's nickname. Cropped gardens also get the seed image and a
 * farm-state badge.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;

public class GardenAdapter extends ObjectAdapter {

	static class ViewHolder {
		View gardenIcon;
		View plantIcon;
		View gardenName;
		View state;
		View distance;
		View finder;
	}

	@Override
	public void setViewDisplay(View v, Object data, int position) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.garden_list_item;
	}

	private void sort() {
		// Sorting changes the content list itself, so the item at a given position can differ
		// after each notify.
		Collections.sort(content, new Comparator<GardenMarker>() {

			@Override
			public int compare(GardenMarker o1, GardenMarker o2) {
				// A missing marker, garden or prop counts as level 7; levels 3, missing and 9
				// therefore sort as 3, missing, 9.
				int l1 = 7;
				int l2 = 7;

				if (o1 != null && o1.getGarden() != null
						&& o1.getGarden().getProp() != null) {
					l1 = o1.getGarden().getProp().getLevel();
				}

				if (o2 != null && o2.getGarden() != null
						&& o2.getGarden().getProp() != null) {
					l2 = o2.getGarden().getProp().getLevel();
				}

				// Plain subtraction gives ascending order by level.
				return l1 - l2;
			}
		});
	}

	@Override
	public void notifyDataSetChanged() {
		// Sorting before the super call lets the redraw see the new order.
		sort();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.gardenIcon = convertView.findViewById(R.id.gardenIcon);
			vh.plantIcon = convertView.findViewById(R.id.plantIcon);
			vh.gardenName = convertView.findViewById(R.id.gardenName);
			vh.state = convertView.findViewById(R.id.oreState);
			vh.distance = convertView.findViewById(R.id.distance);
			vh.finder = convertView.findViewById(R.id.finder);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();

		GardenMarker marker = (GardenMarker) getItem(position);
		Garden g = marker.getGarden();

		// The marker is stored on the icon view's tag, so anything reading that tag can tell which
		// garden the icon belongs to.
		vh.gardenIcon.setTag(marker);
		// 农田图片
		new ViewImgCallBack(g.getProp().getImage(), vh.gardenIcon);

		// 农田名称
		ViewUtil.setText(vh.gardenName, g.getProp().getName());

		// 距离
		Location loc = Config.getController().getCurLocation();
		// Location is converted to microdegrees before the tile lookup, so longitude 116.4 becomes
		// 116400000; getCurLocation must not return null here.
		long userTileId = TileUtil.toTileId((int) (loc.getLongitude() * 1e6),
				(int) (loc.getLatitude() * 1e6));
		ViewUtil.setText(vh.distance,
				LocationUtil.descLongDistance(userTileId, g.getTileId()));

		// 发现人

		if (g.getFinder() != null)
			ViewUtil.setText(vh.finder, g.getFinder().getNickName());
		else
			ViewUtil.setText(vh.finder, "");
		// 空矿 没有状态 和植物
		if (!g.isUnCrop()) {
			// The farm state is refreshed before the state is read below, so the badge reflects
			// this check.
			g.checkFarmState();

			new ViewImgCallBack(g.getFarm().getSeedProp().getSeed().getImage(),
					vh.plantIcon);
			// States 7, 5 and 6 pick the destroy, grown and fade badges; any other state shows the
			// growing badge.
			if (g.getFarm().getState() == 7){
				vh.state.setBackgroundResource(R.drawable.destroy);
				
			}
			else if (g.getFarm().getState() == 5){
				vh.state.setBackgroundResource(R.drawable.grown);
			}
			else if (g.getFarm().getState() == 6){
				vh.state.setBackgroundResource(R.drawable.fade);
			}
			else {
				vh.state.setBackgroundResource(R.drawable.growing);
			}
			ViewUtil.setVisible(vh.plantIcon);
			ViewUtil.setVisible(vh.state);
		} else {
			// Uncropped gardens hide both plant views, because a recycled row may still show an
			// earlier garden's plant and state.
			ViewUtil.setGone(vh.state);
			ViewUtil.setGone(vh.plantIcon);
		}

		return convertView;
	}

}
