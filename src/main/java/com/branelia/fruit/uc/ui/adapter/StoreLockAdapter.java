/*
 * Shows store items in a grid where each item shows a lock or unlock icon that a tap toggles.
 * addItem(List) appends the items, pads the grid and builds the lock table from each bag's getLock
 * value. onClick keeps the lock table up to date on each tap, and getLock gives it to callers so
 * they can see which entries changed and their final states.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class StoreLockAdapter extends ObjectAdapter implements View.OnClickListener {
    
    /**
     * 数组 表示 是否改变
     * 第一列：是否改过 
     * 第二列：是否锁定
     */
    private boolean[][] lock;
    
    public StoreLockAdapter() {
    	
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.store_grid;
    }
    
    /**
     * The lock table is created in addItem(List), so it is null until that has been called.
     */
    public boolean[][] getLock() {
        return lock;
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
            holder.lock = convertView.findViewById(R.id.lock);
            holder.quality = convertView.findViewById(R.id.quality);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The quality badge is hidden on every cell; this adapter never shows it.
        ViewUtil.setGone(holder.quality);
        ItemBag bag = (ItemBag) getItem(position);
        if(bag.getItem() == null) {
            ViewUtil.setText(holder.itemName, "");
            ViewUtil.setGone(holder.lock);
            ViewUtil.setGone(holder.itemIcon);
            // hidden, not gone: a padding cell is as high as an item's, as the grid's next row starts below it
            holder.itemCount.setVisibility(View.INVISIBLE);
        }else {
            ViewUtil.setText(holder.itemName, bag.getItem().getName());
            // An item's lock icon is read from the table row at the bag's index in the adapter, so
            // rows line up with the list passed to addItem(List).
            if(lock[indexOf(getItem(position))][1]) {
                ViewUtil.setImage(holder.lock, R.drawable.lock);
            }else {
                ViewUtil.setImage(holder.lock, R.drawable.unlock);
            }
            ViewUtil.setVisible(holder.lock);
            ViewUtil.setVisible(holder.itemIcon);
            ViewUtil.setVisible(holder.itemCount);
            new ViewImgCallBack(bag.getItem().getImage(), holder.itemIcon);
            ViewUtil.setText(holder.itemCount, "X" + bag.getCount());
        }
        // Padding bags are tagged as well, so a tap on a blank cell still finds a bag and then
        // does nothing, because it has no item.
        holder.lock.setTag(bag);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {

    }
    
    @Override
    public void addItem(List ls) {
    	// Rows are three wide. Fewer than 12 items are padded to 12, so 5 items get 7 blanks; more
    	// are padded to complete the last row, so 13 items get 2 blanks and 12 get none.
    	int count = 0;
    	if(ls.size() < 12){
    		count = 12 - ls.size();
    	}else{
    		int tmp = (ls.size() % 3);
    		if(tmp != 0){
    			count = 3 - tmp;
    		}
    	}
    	
        super.addItem(ls);
        for (int i = 0; i < count; i++)
            this.addItem(new ItemBag());
    	// The table is sized to the given list, not to the padded grid, so padding bags have no
    	// row. Each row starts unchanged, locked only when getLock is 1.
    	lock = new boolean[ls.size()][2];
        for (int i = 0; i < ls.size(); i++){
            lock[i][0] = false;
        	lock[i][1] = ((ItemBag) ls.get(i)).getLock() == 1;
        }
    }
    
    @Override
    public void onClick(View v) {
        // The bag is read from the lock view's tag, since the cell's own tag holds the ViewHolder.
        ItemBag bag = (ItemBag) v.findViewById(R.id.lock).getTag();
        if (bag.getItem() != null) {
            // Any tap on a real item marks its row as changed, even if a second tap later restores
            // the original lock state.
            lock[indexOf(bag)][0] = true;
            if(lock[indexOf(bag)][1]) {
                lock[indexOf(bag)][1] = false;
                ViewUtil.setImage(v, R.id.lock, R.drawable.unlock);
            }else {
                lock[indexOf(bag)][1] = true;
                ViewUtil.setImage(v, R.id.lock, R.drawable.lock);
            }
        }
    }

    static class ViewHolder {
        View itemName, itemIcon, itemCount, lock, quality;
    }
}
