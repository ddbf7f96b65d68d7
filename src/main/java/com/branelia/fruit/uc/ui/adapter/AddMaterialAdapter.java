/*
 * Lists the materials of a building's production scheme and lets the player pick one, writing the
 * choice into the ItemBag given by the caller. For each material getView reads the account store's
 * stock, describes the per-product requirement, and shows how many products that stock allows.
 * Amounts are computed as material count divided by 100 per product. Rows whose material is not
 * enough, or that have no stock, are grayed and get no click listener. A tap recomputes the
 * product count, caps it at the scheme's maximum, and on confirmation stores item, material amount
 * and scheme number in itemBag before going back.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.utils.CalcUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class AddMaterialAdapter extends ObjectAdapter {

    /**
     * Output holder; only written, by the confirm callback, never read here.
     */
    private ItemBag itemBag;

    /**
     * Used only to get the building's item id for the scheme lookup in ClickListener.
     */
    private BuildingInfoClient bic;

    public AddMaterialAdapter(ItemBag itemBag, BuildingInfoClient bic) {
        this.itemBag = itemBag;
        this.bic = bic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_material_list_item;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.productCount = (TextView) convertView.findViewById(R.id.productCount);
            holder.productCountTitle = (TextView) convertView.findViewById(R.id.productCountTitle);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BuildingProductMaterial material = (BuildingProductMaterial) getItem(position);
        Item fruit = material.getMaterialItem();
        ItemBag ib = Account.store.getItemBag(fruit);

        // count is material per product. Below 1 the text shows how many products one unit covers,
        // e.g. 25 gives 0.25 and the text uses 100 / 25 = 4; a count of 150 gives 1.5, passed to
        // CalcUtil.upNum.
        float count = material.getCount() / 100f;
        if (count < 1f) {
            ViewUtil.setText(holder.desc, StringUtil.repParams(Config.getController().getString(R.string.AddMaterialAdapter_getView_1), fruit.getName(),
                    String.valueOf(100 / material.getCount())));
        } else {
            ViewUtil.setText(holder.desc,
                    StringUtil.repParams(Config.getController().getString(R.string.AddMaterialAdapter_getView_2),
                            String.valueOf(CalcUtil.upNum(count)), fruit.getName()));
        }

        // Even and odd positions get different backgrounds; set on every bind because rows are
        // recycled.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.bright_bg_selector);
        } else {
            convertView.setBackgroundResource(R.drawable.list_bg1_selector);
        }
        // productCount is stock × 100 / count in integer math, e.g. 7 held with count 150 gives
        // 700 / 150 = 4.
        if (material.isEnough() && ib != null) {
            holder.desc.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_oranges);
            holder.productCount.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_khaki);
            holder.count.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_khaki);
            holder.productCountTitle.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_khaki);
            holder.name.setTextAppearance(Config.getController().getUIContext(), R.style.text_15_green);
            new ViewImgCallBack(fruit.getImage(), holder.icon);
            ViewUtil.setText(holder.name, fruit.getName());
            ViewUtil.setText(holder.count, ib.getCount() + "个");
            ViewUtil.setText(holder.productCount, (ib.getCount() * 100 / material.getCount()) + "个");
            convertView.setOnClickListener(new ClickListener(ib, material));
        } else {
            new ViewImgGrayCallBack(fruit.getImage(), holder.icon);
            ViewUtil.setText(holder.name, fruit.getName());
            if (ib != null && ib.getCount() > 0) {
                ViewUtil.setText(holder.count, ib.getCount() + "个");
            } else
                ViewUtil.setText(holder.count, 0 + "个");
            ViewUtil.setText(holder.productCount, Config.getController().getString(R.string.AddMaterialAdapter_getView_3));
            holder.count.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_gray);
            holder.name.setTextAppearance(Config.getController().getUIContext(), R.style.text_15_gray);
            holder.productCount.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_red);
            holder.productCountTitle.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_gray);
            holder.desc.setTextAppearance(Config.getController().getUIContext(), R.style.text_13_gray);
            // Clearing the listener keeps a recycled row from reacting with a previous material.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView count;
        TextView productCount;
        TextView productCountTitle;
        TextView desc;
    }

    /**
     * The scheme is looked up once, from the building's item id and the material's scheme number,
     * when the row is bound.
     */
    private class ClickListener implements View.OnClickListener {

        private ItemBag ib;

        private BuildingProductMaterial material;

        private BuildingProductScheme scheme;

        private int count = 0;

        public ClickListener(ItemBag ib, BuildingProductMaterial material) {
            this.ib = ib;
            this.material = material;
            scheme = CacheMgr.schemeCache.getScheme(bic.getBi().getBi().getItemid(),
                    material.getSchemeNo());
        }

        public void onClick(View v) {
            // Recomputed from ib on each tap, so it reflects the stock at tap time rather than at
            // bind time.
            count = ib.getCount() * 100 / material.getCount();
            String msg;
            if (count == 0) {
                Config.getController().alert("缺少该类物品", false);
            } else {
                // Caps the product count at the scheme's maximum before the material amount is
                // derived from it.
                if (count >= scheme.getMaxCount())
                    count = scheme.getMaxCount();
                // The material amount shown and later stored is upNum(count × material count /
                // 100), e.g. 4 products at count 150 gives 6.0.
                msg = "#" + ib.getItem().getImage() + "#" + StringUtil.repParams(
                        Config.getController().getString(R.string.AddMaterialAdapter_ClickListener_onClick_2), String.valueOf(CalcUtil.upNum(count * material.getCount() / 100f)),
                        ib.getItem().getName(), String.valueOf(count));

                Config.getController().confirm(msg, new CallBack() {

                    public void onCall() {
                        itemBag.setItemId(ib.getItemId());
                        itemBag.setItem(ib.getItem());
                        itemBag.setCount(CalcUtil.upNum(count * material.getCount() / 100f));
                        // Here the buy-time field carries the scheme number, not a time.
                        itemBag.setBuyTime(scheme.getSchemeNo());
                        Config.getController().goBack();
                    }
                }, null);
            }
        }
    }
}
