/*
 * Shows the player's store items in a grid of ItemBag cells. Seed items get extra markers for
 * quality, identity and level. fillEmpty appends blank bags, with no item, to complete the last
 * row and add one more row, and isEmpty counts only bags that hold an item. Tapping a real item
 * opens an exchange tip, a seed-selling tip or a plain selling tip, each given the constructor's
 * CallBack.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.EventSeedTip;
import com.branelia.fruit.uc.ui.alert.SellSeedTip;
import com.branelia.fruit.uc.ui.alert.SellTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StoreItemAdapter extends ObjectAdapter implements View.OnClickListener {
    
    private CallBack callBack;
    
    public StoreItemAdapter(CallBack callBack) {
        this.callBack = callBack;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.store_grid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.itemName = convertView.findViewById(R.id.itemName);
            holder.itemIcon = convertView.findViewById(R.id.itemIcon);
            holder.cropLevel = convertView.findViewById(R.id.cropLevel);
            holder.itemCount = convertView.findViewById(R.id.itemCount);
            holder.lock = convertView.findViewById(R.id.lock);
            holder.itemNew = convertView.findViewById(R.id.item_new);
            holder.quality = convertView.findViewById(R.id.quality);
            holder.topexp = convertView.findViewById(R.id.topexp);
            holder.topmoney = convertView.findViewById(R.id.topmoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemBag bag = (ItemBag) getItem(position);
        // Every optional marker is hidden before the bag's own state is applied, because a
        // recycled cell may still show markers from its last item.
        ViewUtil.setGone(holder.quality);
        ViewUtil.setGone(holder.lock);
        ViewUtil.setGone(holder.topexp);
        ViewUtil.setGone(holder.topmoney);
        ViewUtil.setGone(holder.itemNew);
        // A bag with no item is a padding cell from fillEmpty: blank, with no click handling, as
        // high as an item's cell (its count hidden, not gone), as the grid's next row starts below it.
        if(bag.getItem() == null) {
            ViewUtil.setText(holder.itemName, "");
            ViewUtil.setGone(holder.itemIcon);
            holder.itemCount.setVisibility(View.INVISIBLE);
            ViewUtil.setGone(holder.cropLevel);
            ViewUtil.setGone(holder.topexp);
            ViewUtil.setGone(holder.topmoney);
            convertView.setOnClickListener(null);
        }else {
            ViewUtil.setText(holder.itemName, StringUtil.get6CharStr(bag.getItem().getName()));
            
            // The lock marker is only ever turned on here; it was already hidden above for
            // unlocked bags.
            if(bag.isLock()) {
                ViewUtil.setVisible(holder.lock);
            }
            // Item type 17 is handled as a seed, and its SeedProp is read from CacheMgr to pick
            // the extra markers.
            if (bag.getItem().getItemType() == 17) {
                SeedProp seedProp = CacheMgr.getSeedProp(bag.getItem());
                // Quality 3 and quality 2 each get their own badge; any other quality leaves the
                // badge hidden.
                if (seedProp.getQuality() == 3) {
                    ViewUtil.setVisible(holder.quality);
                    holder.quality.setBackgroundResource(R.drawable.seed_you);
                } else if (seedProp.getQuality() == 2) {
                    ViewUtil.setVisible(holder.quality);
                    holder.quality.setBackgroundResource(R.drawable.seed_liang);
                }
                // Identity 2 shows the top-exp marker and identity 3 the top-money marker; other
                // values show neither.
                if (seedProp.getIdenti() == 2) {
                    ViewUtil.setVisible(holder.topexp);
                } else if (seedProp.getIdenti() == 3) {
                    ViewUtil.setVisible(holder.topmoney);
                }
                ViewUtil.setVisible(holder.cropLevel);
                // The level is rich text: a background tag followed by the level drawn as small
                // number images.
                ViewUtil.setRichText(holder.cropLevel, "#lv_bg#" + StringUtil.numImgSmallStr(seedProp.getLevel()));
            } else {
                ViewUtil.setGone(holder.cropLevel);
                ViewUtil.setGone(holder.topexp);
                ViewUtil.setGone(holder.topmoney);
            }
            ViewUtil.setVisible(holder.itemIcon);
            ViewUtil.setVisible(holder.itemCount);
            new ViewImgCallBack(bag.getItem().getImage(), holder.itemIcon);
            ViewUtil.setText(holder.itemCount, "X" + bag.getCount());
            // The bag is tagged on the name view, because the cell's own tag holds the ViewHolder;
            // onClick reads it back from there.
            holder.itemName.setTag(bag);
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {

    }
    
    @Override
    public void fillEmpty() {
        int count = 0;
        // Padding assumes rows of three. Under nine items, the grid is filled to nine cells and
        // three more are added, so 5 items get 7 blanks, 12 cells. Otherwise the last row is
        // completed and a full row is added: 10 items get 2 + 3 = 5 blanks, 15 cells, and 9 items
        // get 3 blanks.
        if(content.size() < 9){
        	count = 9 - content.size() + 3;
        }else{
        	int tmp = (content.size() % 3);
        	if(tmp != 0){
        		count = 3 - tmp;
        	}
        	count = count + 3;
        }
        for (int i = 0; i < count; i++)
            this.addItem(new ItemBag());
    }
    
    @Override
    public boolean isEmpty() {
        // Padding bags have no item, so a list made only of padding counts as empty.
        for(Object o : content) {
            ItemBag bag = (ItemBag) o;
            if(bag.getItem() != null)
                return false;
        }
        return true;
    }
    
    @Override
    public void onClick(View v) {
        // The tapped bag's new flag is cleared before the tip is chosen.
        ItemBag bag = (ItemBag) v.findViewById(R.id.itemName).getTag();
        bag.setNew(false);
        if (bag != null && bag.getItem() != null ) {
            // Exchangeable items take priority, so an exchangeable seed opens the exchange tip
            // rather than the seed-selling tip.
            if(bag.getItem().canExchange())
                new EventSeedTip(callBack).show(bag);
            else if (bag.getItem().getItemType() == 17) {
                new SellSeedTip(callBack).show(bag);
            } else {
                new SellTip(callBack).show(bag);
            }
        }
    }

    static class ViewHolder {
        View itemName, itemIcon, itemCount, lock, cropLevel, itemNew, quality, topexp, topmoney;
    }
}
