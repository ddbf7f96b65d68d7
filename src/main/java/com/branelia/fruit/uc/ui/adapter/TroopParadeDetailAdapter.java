/*
 * Renders one list row per TroopData and opens a TroopDetailTip when a row is tapped, reusing
 * inflated rows through a ViewHolder kept in the row's tag. getView fills the row from the item
 * and also stores that item in the state icon's tag. onClick reads the holder back from the row,
 * then the item from the icon, so getView must have bound the row before any click. Type 0 rows
 * show a guarding state with origin and arrival hidden. Type 1 rows show a marching state, the
 * origin address loaded by AddrLoader, and an arrival countdown.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.TroopData;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.ui.alert.TroopDetailTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TroopParadeDetailAdapter extends ObjectAdapter implements View.OnClickListener{
	@Override
	public int getLayoutId() {
		return R.layout.troop_parade_detail_item;
	}

	@Override
	public void setViewDisplay(View v, Object obj, int position) {

	}
	
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if(v == null){
			v = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.stateIcon = (ImageView) v.findViewById(R.id.stateIcon);
			holder.troopState = (TextView) v.findViewById(R.id.troopState);
			holder.totalCnt = (TextView) v.findViewById(R.id.totalCnt);
			holder.troopDesc = (TextView) v.findViewById(R.id.troopDesc);
			holder.from = (TextView) v.findViewById(R.id.from);
			holder.arrive = (TextView) v.findViewById(R.id.arrive);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		TroopData troopData = (TroopData) getItem(position);
		ViewUtil.setText(holder.totalCnt, troopData.getCnt()+"人");
		// Even positions (0, 2, 4…) get list_bg1_selector and odd ones get bright_bg_selector; the
		// background is set on every bind because a recycled row keeps its previous one.
		if (position % 2 == 0) {
			ViewUtil.setImage(v, R.drawable.list_bg1_selector);
		} else {
			ViewUtil.setImage(v, R.drawable.bright_bg_selector);
		}
		// Types other than 0 and 1 change neither the icon, the state text nor the visibility, so
		// they keep whatever the recycled row last showed.
		if(troopData.getType() == 0){
			ViewUtil.setGone(holder.arrive);
			ViewUtil.setGone(holder.from);
			holder.stateIcon.setBackgroundResource(R.drawable.fight_power);
			ViewUtil.setText(holder.troopState, "驻守中:");
			ViewUtil.setRichText(holder.troopDesc, "正在守卫领地");
		}else if(troopData.getType() == 1){
			// Origin and arrival are shown again because a recycled row may come from a type 0
			// item that hid them.
			ViewUtil.setVisible(holder.arrive);
			ViewUtil.setVisible(holder.from);
			holder.stateIcon.setBackgroundResource(R.drawable.add_icon_move);
			ViewUtil.setText(holder.troopState, "行军中:");
			ViewUtil.setRichText(holder.troopDesc, "来自");
			new AddrLoader(holder.from, TileUtil.fiefId2TileId(troopData.getFrom()), (byte) 2);
			// Remaining seconds are the arrival time minus server milliseconds divided by 1000;
			// for example, time 1000 with server time 990500 ms leaves 10 s, which is formatted,
			// while zero or less shows the already-arrived text.
			if(troopData.getTime() - (int)(Config.serverTime() / 1000) <= 0){
				ViewUtil.setRichText(holder.arrive, "#time#已经抵达该领地");
			}else{
				ViewUtil.setRichText(holder.arrive,"#time#"+DateUtil.formatTime(troopData.getTime() - (int)(Config.serverTime() / 1000))+"后抵达");
			}
		}
		// onClick takes the item from this tag, so it is refreshed on every bind of a recycled
		// row.
		holder.stateIcon.setTag(troopData);
		v.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onClick(View v) {
		// This works because v is the row itself, whose tag is the ViewHolder set in getView.
		ViewHolder holder = (ViewHolder) v.getTag();
		TroopData troopData = (TroopData) holder.stateIcon.getTag();
		if(troopData != null){
			new TroopDetailTip(troopData).show();
		}
	}
	
	static class ViewHolder{
		private ImageView stateIcon;
		private TextView troopState;
		private TextView totalCnt;
		private TextView troopDesc;
		private TextView from;
		private TextView arrive;
	}
}
