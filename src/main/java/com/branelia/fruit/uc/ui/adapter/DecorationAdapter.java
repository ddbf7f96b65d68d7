/*
 * Binds a grid of decoration shop entries into recycled cells, where each entry is a ShopData
 * wrapping an Item and each cell caches its sub-views in a ViewHolder. getView first hides every
 * optional part. It then shows one of three things: the discount layout, the plain funds price, or
 * the money price, chosen from the item's funds and discount. fillEmpty appends empty ShopData
 * placeholders, which render as blank cells that ignore taps. A tap on a real cell opens a BuyTip
 * for its item and passes on the callback given to the constructor.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ShopData;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.BuyTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class DecorationAdapter extends ObjectAdapter implements View.OnClickListener {
	/**
	 * Handed to each BuyTip opened from a tap; the adapter itself never calls it.
	 */
	private CallBack callBack;
	
	public DecorationAdapter(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public int getLayoutId() {
		return R.layout.decoration_grid;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are recycled, so the holder is built only on first inflation and is read back from
		// the view tag afterwards.
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.itemName = convertView.findViewById(R.id.itemName);
			holder.itemIcon = convertView.findViewById(R.id.itemIcon);
			holder.itemPrice = convertView.findViewById(R.id.itemPrice);
			holder.price = convertView.findViewById(R.id.price);
			holder.topExp = (ImageView) convertView.findViewById(R.id.topExp);
			holder.moneyIcon = (ImageView) convertView.findViewById(R.id.moneyIcon);
			holder.rateTitle = (TextView) convertView.findViewById(R.id.rateTitle);
			
			holder.rateLayout = convertView.findViewById(R.id.rateLayout);
			holder.sellLayout = convertView.findViewById(R.id.sellLayout);
			holder.seedPrice = (TextView) convertView.findViewById(R.id.seedPrice);
			holder.sellTitle = (TextView) convertView.findViewById(R.id.sellTitle);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Item stays null for a null entry or a placeholder ShopData, and the cell then shows an
		// empty name.
		Item item = null;
		if(getItem(position) != null){
			item = ((ShopData)getItem(position)).getItem();
		}
		// Every optional part is hidden first, so a recycled cell never keeps the price layout or
		// badges of the item it showed before.
		ViewUtil.setGone(holder.itemIcon);
		ViewUtil.setGone(holder.itemPrice);
		ViewUtil.setGone(holder.topExp);
		ViewUtil.setGone(holder.rateLayout);
		ViewUtil.setGone(holder.sellLayout);
		ViewUtil.setGone(holder.sellTitle);
		ViewUtil.setGone(holder.rateTitle);
		if(item != null && item.getId() != 0){
			ViewUtil.setVisible(holder.itemIcon);
			ViewUtil.setText(holder.itemName, StringUtil.get6CharStr(item.getName()));
			// Funds other than zero use the "rmb" icon; zero funds fall back to the item's money
			// price with the "money" icon.
			if(item.getFunds() != 0)
			{
				// Only a discount strictly between 0 and 100 shows the struck-through cost price
				// next to the funds price; any other discount shows the funds alone.
				if(item.getDiscount() < 100 && item.getDiscount() > 0)
				{
					ViewUtil.setVisible(holder.rateLayout);
					ViewUtil.setVisible(holder.sellLayout);
					ViewUtil.setVisible(holder.sellTitle);
					SpannableString ss = new SpannableString(String.valueOf(item.getCostFunds()));  
					ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.seedPrice.setText(ss);
					holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("rmb"));
					ViewUtil.setVisible(holder.itemPrice);
					ViewUtil.setRichText(holder.itemPrice, "#rmb#"+ item.getFunds());
					
					ViewUtil.setVisible(holder.rateTitle);
					// Shows the discount divided by ten, so a discount of 85 displays as 8.5.
					double rate = item.getDiscount() / 10.0;
					holder.rateTitle.setText(String.valueOf(rate));
				}
				else
				{
					ViewUtil.setVisible(holder.sellLayout);
					ViewUtil.setRichText(holder.seedPrice, ""+item.getFunds());
					holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("rmb"));
				}
			} else {
				ViewUtil.setVisible(holder.sellLayout);
				holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("money"));
				ViewUtil.setRichText(holder.seedPrice, ""+item.getMoney());
			}

			new ViewImgCallBack(item.getImage(),holder.itemIcon);
			ViewUtil.adjustLayout(holder.itemIcon, (int)(104 * Config.SCALE_FROM_HIGH), (int)(116 * Config.SCALE_FROM_HIGH));
			// Calling getItem again is fine here, because this branch runs only when the entry
			// exists.
			if(((ShopData)getItem(position)).getExtraExp() > 0){
				ViewUtil.setVisible(holder.topExp);
			}else{
				ViewUtil.setGone(holder.topExp);
			}
		}
		else{
			ViewUtil.setText(holder.itemName, "");
		}
		
		// Stored even when null, so a tap on a placeholder cell finds no item rather than a stale
		// one left by recycling.
		holder.itemIcon.setTag(item);
		convertView.setOnClickListener(this);
		return convertView;
	}
	
	
	// pads the grid to at least 12 cells and to full rows of 3
	public void fillEmpty(){
		int count = 0;
		// Example: 5 entries add 7 placeholders to reach 12; 14 entries give 14 % 3 = 2 and add 1
		// to reach 15.
		if(content.size() < 12){
			count = 12 - content.size();
		}else{
			int tmp = content.size() % 3;
			if(tmp != 0){
				count = 3 - tmp;
			}
		}
		for(int i = 0; i < count; i ++){
			addItem(new ShopData());
		}
	}
	
	static class ViewHolder{
		View itemName;
		View itemIcon;
		View itemPrice;
		View price;
		ImageView topExp;
		TextView rateTitle;
		TextView seedPrice;
		ImageView moneyIcon;
		TextView sellTitle;
		
		View rateLayout;
		View sellLayout;
	}

	@Override
	public void onClick(View v) {
		// The row's tag is its ViewHolder, and the holder's icon tag carries the item stored in
		// getView.
		Item item = (Item)((ViewHolder)v.getTag()).itemIcon.getTag();
		if(item != null && item.getId() != 0)
			new BuyTip(callBack).show(item);
	}

}
