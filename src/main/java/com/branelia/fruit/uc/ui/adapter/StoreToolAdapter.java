/*
 * Shows the player's inventory bags as a grid of tool slots and sends each slot click to the
 * matching action. getView binds each bag's name, icon and count, shows a marker for new items,
 * and shows a check mark for decorations (types 21 to 27) that Account.findPitDeco finds in use.
 * onClick reads the bag back from the name view's tag, clears its new flag, and picks an exchange
 * tip, a gift or item invoker, the decoration tip or the tool-use tip. All of these get the
 * refresh callback given to the constructor. fillEmpty pads the list with item-less bags so the
 * grid ends on full rows, and isEmpty ignores those fillers.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.invoker.GiftInvoker;
import com.branelia.fruit.uc.invoker.ItemInvoker;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.DecoTip;
import com.branelia.fruit.uc.ui.alert.EventSeedTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class StoreToolAdapter extends ObjectAdapter implements View.OnClickListener {

    /**
     * Built once in the constructor and reused for every decoration click, while the other tips
     * and invokers are created anew on each click.
     */
    private DecoTip decoTip;
    private CallBack refreshCacllBack;

    public StoreToolAdapter(CallBack refreshCallBack) {
        this.refreshCacllBack = refreshCallBack;
        decoTip = new DecoTip(this, refreshCallBack);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tool_grid;
    }

    @Override
    public void setViewDisplay(View v, Object o, int position) {

    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The holder is stored as the view's tag, so findViewById runs only when a cell is first
        // inflated and recycled cells reuse the lookups.
        if (view == null) {
            view = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.itemName = view.findViewById(R.id.itemName);
            holder.itemIcon = view.findViewById(R.id.itemIcon);
            holder.itemCount = view.findViewById(R.id.itemCount);
            holder.itemState = view.findViewById(R.id.slot_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ItemBag itemBag = (ItemBag) getItem(position);
        // Hidden first because a recycled cell may still show the previous bag's marker; it is
        // shown again only for a new item or a decoration in use.
        ViewUtil.setGone(holder.itemState);
        // Filler bags added by fillEmpty have no item, so they show a blank name and no icon or
        // count.
        if (itemBag.getItem() == null) {
            ViewUtil.setText(holder.itemName, "");
            ViewUtil.setGone(holder.itemIcon);
            ViewUtil.setGone(holder.itemCount);
        } else {
            ViewUtil.setVisible(holder.itemIcon);
            ViewUtil.setVisible(holder.itemCount);
            ViewUtil.setText(holder.itemName,
                    StringUtil.get6CharStr(itemBag.getItem().getName()));
            ViewUtil.setViewWrapContent(holder.itemIcon);
            new ViewImgCallBack(itemBag.getItem().getImage(), holder.itemIcon);
            // Target size is 114 by 126 times Config.SCALE_FROM_HIGH, truncated to int; at a scale
            // of 0.5 that gives 57 by 63.
            ViewUtil.adjustLayout(holder.itemIcon,
                    (int) (Config.SCALE_FROM_HIGH * 114),
                    (int) (Config.SCALE_FROM_HIGH * 126));
            if (itemBag.isNew()) {
                itemBag.setLaidEesOn(true);
                ViewUtil.setImage(holder.itemState, Integer.valueOf(R.drawable.new_item));
                ViewUtil.setVisible(holder.itemState);
            }
            ViewUtil.setText(holder.itemCount, "X" + itemBag.getCount());
            // decoration item types 21..27: mark the ones currently worn
            if (itemBag.getItem().getItemType() == 21
                    || itemBag.getItem().getItemType() == 22
                    || itemBag.getItem().getItemType() == 23
                    || itemBag.getItem().getItemType() == 24
                    || itemBag.getItem().getItemType() == 25
                    || itemBag.getItem().getItemType() == 26
                    || itemBag.getItem().getItemType() == 27) {
                // This runs after the new-item branch, so a decoration in use shows the check mark
                // even when it is also new.
                if (Account.findPitDeco(itemBag) != -1) {
                    ViewUtil.setVisible(holder.itemState);
                    ViewUtil.setImage(holder.itemState,
                            Integer.valueOf(R.drawable.select_box_check));
                }
            }
        }
        // Set on every bind, fillers included, because onClick finds the bag only through this
        // tag.
        holder.itemName.setTag(itemBag);
        view.setOnClickListener(this);
        return view;
    }

    static class ViewHolder {
        View itemName;
        View itemIcon;
        View itemCount;
        View itemState;
    }

    public void onClick(View v) {
        ItemBag itemBag = (ItemBag) v.findViewById(R.id.itemName).getTag();
        // The marker is then hidden unless the bag is a decoration in use, so a clicked new item
        // loses its new marker at once.
        itemBag.setNew(false);
        if (Account.findPitDeco(itemBag) == -1)
            ViewUtil.setGone(v.findViewById(R.id.slot_state));
        if (itemBag.getItem() != null) {
            // Exchangeable items take this branch whatever their type, because this check comes
            // before the type checks.
            if (itemBag.getItem().canExchange()) {
                new EventSeedTip(refreshCacllBack).show(itemBag);
            } else if (itemBag.getItem().getItemType() == 8
                    || itemBag.getItem().getItemType() == 9) {
                // Types 8 and 9 go to GiftInvoker when getHasLog is nonzero, and otherwise to
                // ItemInvoker for Account.user.
                if (itemBag.getItem().getHasLog() != 0) {
                    new GiftInvoker(itemBag, refreshCacllBack).start();
                } else {
                    new ItemInvoker(itemBag, Account.user).start(refreshCacllBack);
                }
            } else if (itemBag.getItem().getItemType() == 21
                    || itemBag.getItem().getItemType() == 22
                    || itemBag.getItem().getItemType() == 23
                    || itemBag.getItem().getItemType() == 24
                    || itemBag.getItem().getItemType() == 25
                    || itemBag.getItem().getItemType() == 26
                    || itemBag.getItem().getItemType() == 27) {
                // This is the same tag that was read into itemBag at the top of onClick.
                ItemBag item = (ItemBag) v.findViewById(R.id.itemName).getTag();
                decoTip.show(item);
            } else if (itemBag.getItem().getItemType() == 6) {
                // Type 6 passes true as the last argument to the tool-use tip, and all remaining
                // types pass false.
                Config.getController().getToolUseTip()
                        .show(itemBag, refreshCacllBack, null, true);
            } else {
                Config.getController().getToolUseTip()
                        .show(itemBag, refreshCacllBack, null, false);
            }
        }
    }

    @Override
    public void fillEmpty() {
        // Under 9 bags the list grows to exactly 12; otherwise it grows to the next multiple of 3
        // plus one more row. For example, 4 bags get 8 fillers, giving 12, and 10 bags get 2 + 3 =
        // 5 fillers, giving 15.
        int count = 0;
        if (content.size() < 9) {
            count = 9 - content.size() + 3;
        } else {
            int tmp = content.size() % 3;
            if (tmp != 0) {
                count = 3 - tmp;
            }
            count = count + 3;
        }

        for (int i = 0; i < count; i++) {
            addItem(new ItemBag());
        }
    }

    @Override
    public boolean isEmpty() {
        // Returns true when every bag is a filler, and also when the list has no bags at all.
        for (Object item : content) {
            ItemBag itemBag = (ItemBag) item;
            if (itemBag.getItem() != null)
                return false;
        }
        return true;
    }
}
