/*
 * Renders each ItemBag in the list as one row with icon, name, count, unit sell value and a
 * period/sell speed text, reusing recycled row views through a ViewHolder kept as the row's tag.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.PhotoCallBack;

public class FruitListAdapter extends ObjectAdapter {

	@Override
	public void setViewDisplay(View v, Object data, int position) {
	
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fruit_line;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			// New rows are inflated through the controller using this adapter's layout; the holder
			// is filled once and stored in the tag, so recycled rows skip the findViewById
			// lookups.
			convertView = Config.getController().inflate(getLayoutId());
			vh = new ViewHolder();
			vh.fruitIcon = (ImageView) convertView
					.findViewById(R.id.myfruitIcon);
			vh.fruitName = (TextView) convertView
					.findViewById(R.id.myfruitName);
			vh.fruitCount = (TextView) convertView
					.findViewById(R.id.myfruitCount);
			vh.singlePrice = (TextView) convertView
					.findViewById(R.id.siglePrice);
			vh.sellVelocity = (TextView) convertView
					.findViewById(R.id.speedDesc);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		// Each item must be an ItemBag, or this cast throws ClassCastException.
		ItemBag fruitItemBag = (ItemBag) getItem(position);
		// The created object is not stored; it is handed the item image name, album_stub.png and
		// the icon view to fill.
		new PhotoCallBack(fruitItemBag.getItem().getImage(),
					"album_stub.png",vh.fruitIcon);
		vh.fruitName.setText(fruitItemBag.getItem().getName());
		vh.fruitCount.setText(fruitItemBag.getCount() + "");
		vh.singlePrice.setText(fruitItemBag.getItem().getSell() + "");
		// Joins period and sell value, so period 2 and sell 5 give "2小时/5个"; getSell also supplies
		// the unit price shown above.
		vh.sellVelocity.setText(fruitItemBag.getItem().getPeriod() + "小时/"
				+ fruitItemBag.getItem().getSell() + "个");
		return convertView;
	}

	static class ViewHolder {
		// 水果图片
		ImageView fruitIcon;
		// 水果名字
		TextView fruitName;
		// 水果数量
		TextView fruitCount;
		// 单品价格
		TextView singlePrice;
		// 卖的速度描述
		TextView sellVelocity;
	}
}
