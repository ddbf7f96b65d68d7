/*
 * Binds market entries (BuildingMarket) to rows of a list where the player picks a fruit to stock,
 * and writes the pick into an ItemBag supplied by the caller. getView resolves each entry's fruit
 * and looks up how many of it the account store holds. It then styles the row either grayed out
 * (not for sale) or coloured, showing current price, original price and an hourly selling speed
 * scaled by curPop and shopCount. Tapping a sellable row confirms an amount capped at the market's
 * capacity; confirming stores item, amount and speed in itemBag and goes back, while not-for-sale
 * rows only show an alert.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BuildingMarket;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class AddGoodsAdapter extends ObjectAdapter {
	
	private final String TAG = "AddGoodsAdapter";

    /**
     * Population input to the speed formula in getView, fixed for the adapter's lifetime.
     */
    private int curPop;

    private int shopCount;

    /**
     * itemBag is only written, by ClickListener on confirmation; the adapter never reads it.
     */
    public AddGoodsAdapter(ItemBag itemBag, int cunPop, int shopCount) {
        this.itemBag = itemBag;
        this.curPop = cunPop;
        this.shopCount = shopCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_goods_list_item;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and then reused from the tag, so every
        // branch below must reset the text, styles and listener it touches.
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.itemPrice = (TextView) convertView.findViewById(R.id.itemPrice);
            holder.speed_tip = (TextView) convertView.findViewById(R.id.speed_tip);
            holder.speed = (TextView) convertView.findViewById(R.id.speed);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuildingMarket bm = (BuildingMarket) getItem(position);
        Item fruit = null;
        try {
        	fruit = bm.getFruit();
        }catch(GameException e){
        	Log.e(TAG, e.getMessage(), e);
        	convertView.setOnClickListener(null);
        	return convertView;
        }
        // ib is null or has a count of zero when the store holds none of this fruit; both cases
        // display 0 and give the listener a count of 0.
        ItemBag ib = Account.store.getItemBag(fruit);
        if (!bm.isSell()) {
            new ViewImgGrayCallBack(fruit.getImage(), holder.icon);
            ViewUtil.setText(holder.name, fruit.getName());
            ViewUtil.setText(holder.price, Config.getController().getString(R.string.current_price) + ": --");
            ViewUtil.setText(holder.itemPrice, Config.getController().getString(R.string.original_price)
                    + ": --");
            ViewUtil.setText(holder.speed, "--");
            if (ib != null && ib.getCount() > 0) {
                ViewUtil.setText(holder.count, ib.getCount() + "个");
            } else
                ViewUtil.setText(holder.count, 0 + "个");
            holder.price.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_gray);
            holder.itemPrice.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_11_gray);
            holder.count.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_gray);
            holder.name.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_15_gray);
            holder.speed_tip.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_gray);
            holder.speed.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_gray);
            // This listener is only built in the not-for-sale branch, and its alert depends on the
            // flag it captures here.
            convertView.setOnClickListener(new NotSellClickListener(null, bm.isSell()));
        } else {
            holder.price.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_khaki);
            holder.itemPrice.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_11_gray);
            holder.speed.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_darkbrown);
            holder.count.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_darkbrown);
            holder.name.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_15_green);
            holder.speed_tip.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_khaki);
            new ViewImgCallBack(fruit.getImage(), holder.icon);
            ViewUtil.setText(holder.name, fruit.getName());
            ViewUtil.setText(holder.price, Config.getController().getString(R.string.current_price) + ":"
                    + bm.getPrice());
            // Current price comes from the market entry, original price from the fruit's own sell
            // value.
            ViewUtil.setText(holder.itemPrice, Config.getController().getString(R.string.original_price)
                    + ":" + fruit.getSell());

            // 当前时间区间的出售效率
            int speed = (int) (bm.getSpeed() * Math.pow((double) curPop / (shopCount * 100), 0.5));

            // 限制在基础效率的1/10到10倍之间
            if (speed < bm.getSpeed() / 10) {
                // The floor uses integer division, so a base speed under 10 gives a floor of 0.
                // With shopCount 0 the ratio is infinite, the int cast gives Integer.MAX_VALUE and
                // the upper bound caps it; if curPop is also 0 the NaN casts to 0.
                speed = bm.getSpeed() / 10;
            } else if (speed > bm.getSpeed() * 10)
                speed = bm.getSpeed() * 10;

            // Example: base 60, curPop 2500, shopCount 1 gives sqrt(2500 / 100) = 5, so 300 per
            // hour, inside the 6 to 600 range; this clamped value is what the listener later
            // stores as buy time.
            ViewUtil.setText(holder.speed, speed + "个/小时");
            if (ib != null && ib.getCount() > 0) {
                ViewUtil.setText(holder.count, ib.getCount() + "个");
                convertView.setOnClickListener(
                        new ClickListener(fruit, ib.getCount(), bm.getCapacity(), speed));
            } else {
                ViewUtil.setText(holder.count, 0 + "个");
                convertView.setOnClickListener(new ClickListener(fruit, 0, bm.getCapacity(), speed));
            }
        }

        return convertView;
    }
    
	/**
	 * Holds the fruit, held amount, capacity and speed from bind time, so a tap uses the values
	 * the row showed rather than rereading the store.
	 */
	private class ClickListener implements View.OnClickListener{

		private Item item;
		
		private int count;
		
		private int capacity;

		private int speed;
		
		public ClickListener(Item item, int count, int capacity, int speed){
			this.item = item;
			this.count = count;
			this.capacity = capacity;
			this.speed = speed;
		}
		
		public void onClick(View v) {
			String msg;
			if(count == 0){
				Config.getController().alert(Config.getController().getString(R.string.AddGoodsAdapter_ClickListener_onClick_1), false);
			}else {
				// The offered amount is the smaller of held count and capacity, e.g. 30 held with
				// capacity 20 offers 20; the confirm callback applies the same rule.
				if(count >= capacity){
					msg = "#" + item.getImage() +"#" + StringUtil.repParams(
	                        Config.getController().getString(R.string.AddGoodsAdapter_ClickListener_onClick_2), String.valueOf(capacity), item.getName());
				}else {
					msg = "#" + item.getImage() +"#" + StringUtil.repParams(
	                        Config.getController().getString(R.string.AddGoodsAdapter_ClickListener_onClick_2), String.valueOf(count), item.getName());
				}
				// Only the confirm callback changes state: it fills itemBag, putting the selling
				// speed in the buy-time field, then goes back; no cancel callback is given.
				Config.getController().confirm(msg, new CallBack() {
					
					public void onCall() {
						itemBag.setItemId(item.getId());
						itemBag.setItem(item);
						itemBag.setBuyTime(speed);
						if(count >= capacity)
							itemBag.setCount(capacity);
						else
							itemBag.setCount(count);
						Config.getController().goBack();
					}
				}, null);
			}
		}
	}
	
	/**
	 * Shows a fixed alert for rows not for sale; the message text is fetched once at construction.
	 */
	private class NotSellClickListener implements View.OnClickListener {

		private String msg;

		private boolean isSell;

		public NotSellClickListener(SeedProp sp, boolean isSell) {
			this.isSell = isSell;
            msg = Config.getController().getString(R.string.AddGoodsAdapter_NotSellClickListener);
		}

		public void onClick(View v) {
			if (!isSell) {
				Config.getController().alert(msg, false);
			}

		}
	}

	/**
	 * Shared by every ClickListener of this adapter, so each confirmed choice overwrites the
	 * previous one.
	 */
	private ItemBag itemBag;
	
	/**
	 * Row child views, kept in the row's tag so findViewById runs only on first inflation.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView count;
		TextView price;
		TextView itemPrice;
		TextView speed;
		TextView speed_tip;
	}
}
