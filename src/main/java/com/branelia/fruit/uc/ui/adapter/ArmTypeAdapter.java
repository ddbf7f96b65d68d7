/*
 * Shows a grid of troop types and keeps at most one selected type in troopProp. Tapping a cell
 * selects it, or clears the selection if it was already selected, then redraws so only the
 * matching cell shows its highlight, and calls the constructor's callback. Taps are ignored when
 * the grid holds a single item. initAdapter preselects the first item when there is content.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ArmTypeAdapter extends ObjectAdapter implements OnClickListener {

	/**
	 * Reassigned on each getView call, so after binding it refers only to the last row bound.
	 */
	ViewHolder holder;

	/**
	 * 当前选择的兵种
	 */
	public TroopProp troopProp;

	private CallBack callBack;

	/**
	 * @param callBack
	 *            选取兵种结果的回调函数
	 */
	public ArmTypeAdapter(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getLayoutId() {
		return R.layout.arm_type_grid;
	}

	@Override
	public void setViewDisplay(View v, Object bag, int position) {

	}

	@Override
	public void fillEmpty() {
		// 不需要
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.armName = convertView.findViewById(R.id.armName);
			holder.armIcon = convertView.findViewById(R.id.armIcon);
			holder.iconBg = convertView.findViewById(R.id.iconBg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			ViewUtil.setGone(convertView.findViewById(R.id.iconBg));
		}
		TroopProp temp = (TroopProp) getItem(position);
		// Selection is matched by id, so an equal-id object from a reloaded list still counts as
		// selected.
		if (troopProp != null && temp.getId() == troopProp.getId()) {
			ViewUtil.setVisible(holder.iconBg);
		} else {
			ViewUtil.setGone(holder.iconBg);
		}
		new ViewImgCallBack(temp.getIcon(), holder.armIcon);
		ViewUtil.setText(holder.armName, temp.getName());
		// The item is stored on the name view's tag so onClick can get it back through the row's
		// holder.
		holder.armName.setTag(temp);
		convertView.setOnClickListener(this);
		return convertView;
	}

	/**
	 * The adapter counts as empty only when every entry is null; for example, a list holding one
	 * null entry is empty.
	 */
	@Override
	public boolean isEmpty() {
		for (Object o : content) {
			TroopProp bag = (TroopProp) o;
			if (bag != null) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		TroopProp clickProp = (TroopProp) holder.armName.getTag();
		// With only one item, a tap neither changes the selection nor fires the callback.
		if (getCount() == 1) {
			return;
		}
		if (troopProp != null && troopProp.getId() == clickProp.getId()) {
			troopProp = null;
		} else {
			troopProp = clickProp;
		}
		notifyDataSetChanged();
		callBack.onCall();
	}

	public TroopProp getTroopProp() {
		return troopProp;
	}

	public void initAdapter() {
		if (content == null || content.isEmpty()) {
			return;
		}
		troopProp = (TroopProp) getItem(0);
	}

	static class ViewHolder {
		View armName;
		View armIcon;
		View iconBg;
	}

}
