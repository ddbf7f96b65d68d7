/*
 * Shows shop items as grid cells and opens a purchase tip when a cell holding a real item is
 * tapped. getView first hides every optional price and badge view. For an item with a nonzero id
 * it then picks one of three price displays: a discounted funds price with a struck-through
 * original price and a rate, a plain funds price, or a money price. fillEmpty pads the content
 * with empty ShopData cells; these render with a blank name and ignore taps. The item behind each
 * cell is stored in the tag of its name view, and onClick reads it back from there.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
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

public class PropsAdapter extends ObjectAdapter implements View.OnClickListener {

    /**
     * Handed to every BuyTip opened from a cell.
     */
    private CallBack callBack;

    public PropsAdapter(CallBack callBack) {
        this.callBack = callBack;
    }

    public int getLayoutId() {
        return R.layout.props_grid;
    }

    public void setViewDisplay(View v, Object o, int index) {
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            // The fields kept as plain View are only changed through ViewUtil helpers, so they are
            // not cast.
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
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Item item = null;

        // A ShopData entry without an item leaves item null, and the cell is drawn as empty.
        if (getItem(position) != null) {
            item = ((ShopData) getItem(position)).getItem();
        }

        // Every optional view is reset on each bind because a recycled cell keeps the visibility
        // set for its previous item.
        ViewUtil.setGone(holder.itemIcon);
        ViewUtil.setGone(holder.rateLayout);
        ViewUtil.setGone(holder.sellLayout);
        ViewUtil.setGone(holder.topExp);
        ViewUtil.setGone(holder.sellTitle);
        ViewUtil.setGone(holder.rateTitle);

        // An item id of 0 marks a filler or empty cell, which gets only a blank name.
        if (item != null && item.getId() != 0) {
            ViewUtil.setVisible(holder.itemIcon);
            ViewUtil.setText(holder.itemName, StringUtil.get6CharStr(item.getName()));

            // A nonzero funds value selects the rmb price display; otherwise the money amount is
            // shown with the money icon.
            if (item.getFunds() != 0) {

                // Only a discount strictly between 0 and 100 counts as a sale; 0, 100 or more
                // shows the plain funds price.
                if (item.getDiscount() < 100 && item.getDiscount() > 0) {
                    ViewUtil.setVisible(holder.rateLayout);
                    ViewUtil.setVisible(holder.sellLayout);
                    ViewUtil.setVisible(holder.sellTitle);
                    // The cost funds amount appears struck through in seedPrice, and itemPrice
                    // shows the funds value after the rmb marker.
                    SpannableString ss = new SpannableString(item.getCostFunds() + "");
                    ss.setSpan(new StrikethroughSpan(), 0, ss.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.seedPrice.setText(ss);
                    holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("rmb"));
                    ViewUtil.setRichText(holder.itemPrice, "#rmb#" + item.getFunds());
                    ViewUtil.setVisible(holder.rateTitle);
                    // The rate is the discount divided by ten, so a discount of 85 shows as "8.5".
                    double rate = item.getDiscount() / 10.0;
                    holder.rateTitle.setText(String.valueOf(rate));

                } else {
                    ViewUtil.setVisible(holder.sellLayout);
                    ViewUtil.setText(holder.seedPrice, item.getFunds());
                    holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("rmb"));
                }

            } else {
                ViewUtil.setVisible(holder.sellLayout);
                holder.moneyIcon.setBackgroundDrawable(Config.getController().getDrawable("money"));

                ViewUtil.setRichText(holder.seedPrice, item.getMoney() + "");
            }

            new ViewImgCallBack(item.getImage(), holder.itemIcon);

            // The topExp badge appears only when the ShopData grants extra experience above zero.
            if (((ShopData) getItem(position)).getExtraExp() > 0) {
                ViewUtil.setVisible(holder.topExp);
            } else {
                ViewUtil.setGone(holder.topExp);
            }
        } else {
            ViewUtil.setText(holder.itemName, "");
        }

        // The tag is written for empty cells too, as null, so a recycled cell never hands a stale
        // item to onClick.
        holder.itemName.setTag(item);
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void fillEmpty() {
        int count = 0;
        if (content.size() < 12) {
            count = 12 - content.size();
        } else {
            int tmp = content.size() % 3;
            if (tmp != 0)
                count = 3 - tmp;
        }
        for (int i = 0; i < count; i++) {
            addItem(new ShopData());
        }
    }

    @Override
    public void onClick(View v) {
        // A null item or an item with id 0 means a filler cell, and the tap does nothing.
        Item item = (Item) v.findViewById(R.id.itemName).getTag();
        if (item != null && item.getId() != 0) {
            new BuyTip(callBack).show(item);
        }
    }

    class ViewHolder {
        View itemName;
        View itemIcon;
        View itemPrice;
        ImageView moneyIcon;
        View price;
        TextView rateTitle;
        View rateLayout;
        View sellLayout;
        TextView seedPrice;
        TextView sellTitle;
        ImageView topExp;
    }
}
