/*
 * Renders each production scheme of a building as a list row and lets the user open its details or
 * start production. getView reuses a cached ViewHolder and undoes the styles and visibility that a
 * previous scheme may have left. It then checks the bag for every material and compares the
 * scheme's cost with the user's money. When both suffice the produce button is shown; when
 * materials are short the row is grayed and limitDesc is shown; when only money is short limitCost
 * is shown. The building info and house given to the constructor are not used for drawing and are
 * only forwarded by the two click listeners.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.ProductInvoker;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.SeedProp;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewImgGrayCallBack;
import com.branelia.fruit.uc.ui.alert.PropConfirm;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ProductPropAdapter extends ObjectAdapter {

    private BuildingInfoClient bic;
    private House              house;

    public ProductPropAdapter(BuildingInfoClient bic, House house) {
        this.bic = bic;
        this.house = house;
    }

    public int getLayoutId() {
        return R.layout.product_list_item;
    }

    /**
     * Left empty because all row binding is done in getView.
     */
    public void setViewDisplay(View v, Object o, int index) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();

            holder.itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
            holder.iconFrame = (ViewGroup) convertView.findViewById(R.id.iconFrame);
            holder.quality = (ImageView) convertView.findViewById(R.id.quality);
            holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            holder.itemDesc = (TextView) convertView.findViewById(R.id.itemDesc);
            holder.limitDesc = (TextView) convertView.findViewById(R.id.limitDesc);
            holder.limitCost = (TextView) convertView.findViewById(R.id.limitCost);
            holder.prodBt = (Button) convertView.findViewById(R.id.prodBt);
            holder.container = (ViewGroup) convertView.findViewById(R.id.container);

            // A freshly inflated row starts with the button and both limit texts hidden, and the
            // checks below decide which one of the three to reveal.
            ViewUtil.setGone(holder.prodBt);
            ViewUtil.setGone(holder.limitCost);
            ViewUtil.setGone(holder.limitDesc);

            convertView.setTag(holder);
        } else {
            // A recycled row may still carry the gray text styles of a scheme that lacked
            // materials, so the normal appearances are restored and the three outcome views are
            // hidden again before binding.
            holder = (ProductPropAdapter.ViewHolder) convertView.getTag();
            holder.itemName.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_15_bold_khaki);
            holder.itemDesc.setTextAppearance(Config.getController().getUIContext(),
                    R.style.text_13_khaki);
            ViewUtil.setGone(holder.prodBt);
            ViewUtil.setGone(holder.limitCost);
            ViewUtil.setGone(holder.limitDesc);
        }

        BuildingProductScheme scheme = (BuildingProductScheme) getItem(position);
        Item product = scheme.getProduct();
        ViewUtil.setText(holder.itemName, product.getName());
        ViewUtil.setText(holder.itemDesc, scheme.getDesc());

        try {
            // Quality 3 shows the quality badge and any other quality hides it. If the cache
            // lookup throws GameException, only the stack trace is printed, and the badge keeps
            // whatever visibility the recycled view already had.
            SeedProp sp = (SeedProp) CacheMgr.seedPropCache.get(product.getId());
            if (3 == sp.getQuality()) {
                ViewUtil.setVisible(holder.quality);
            } else {
                ViewUtil.setGone(holder.quality);
            }
        } catch (GameException e) {
            e.printStackTrace();
        }

        // Materials and money are tracked in separate flags so the row can tell which limit blocks
        // production.
        Boolean enough = true;
        Boolean costEnough = true;
        List<BuildingProductMaterial> mats = scheme.getMaterials();
        // Each material's bag count is compared with getProductOneCount, and the loop stops at the
        // first material that is missing from the bag or short. For example, if 5 are needed and
        // the bag holds 3, enough becomes false and the loop ends. Materials with a null item are
        // skipped, and an empty list leaves enough true.
        for (int i = 0; i < mats.size(); i++) {
            BuildingProductMaterial mat = mats.get(i);
            Item item = mat.getMaterialItem();
            if (item != null) {
                ItemBag ib = Account.store.getItemBag(item);
                if (ib == null) {
                    enough = false;
                    break;
                } else {
                    if (ib.getCount() < mat.getProductOneCount()) {
                        enough = false;
                        break;
                    }
                }
            }
        }

        // A cost equal to the user's money still counts as affordable; only a cost above it fails.
        if (scheme.getMoney() > Account.user.getMoney()) {
            costEnough = false;
        }

        // Missing materials take precedence over money: a row short on both falls into the gray
        // branch and shows limitDesc rather than limitCost.
        if (enough && costEnough) {
            new ViewImgCallBack(product.getImage(), holder.itemIcon);
            holder.quality.setBackgroundResource(R.drawable.seed_you);
            ViewUtil.setGone(holder.limitCost);
            ViewUtil.setGone(holder.limitDesc);
            ViewUtil.setVisible(holder.prodBt);

        } else if (!enough) {
            new ViewImgGrayCallBack(product.getImage(), holder.itemIcon);
            // The badge is grayed only when the quality step above made it visible.
            if (ViewUtil.isVisible(holder.quality)) {
                ImageUtil.setBgGray(holder.quality);
            }
            holder.itemName
                    .setTextAppearance(Config.getController().getUIContext(), R.style.text_15_gray);
            holder.itemDesc
                    .setTextAppearance(Config.getController().getUIContext(), R.style.text_15_gray);
            holder.limitDesc
                    .setTextAppearance(Config.getController().getUIContext(), R.style.text_15_gray);

            ViewUtil.setGone(holder.prodBt);
            ViewUtil.setGone(holder.limitCost);
            ViewUtil.setVisible(holder.limitDesc);

        } else if (enough) {
            new ViewImgCallBack(product.getImage(), holder.itemIcon);
            holder.quality.setBackgroundResource(R.drawable.seed_you);
            if (!costEnough) {
                ViewUtil.setGone(holder.prodBt);
                ViewUtil.setGone(holder.limitDesc);
                ViewUtil.setVisible(holder.limitCost);
            }
        }

        // Both listeners are replaced on every bind so that a recycled row acts on its current
        // scheme. The button listener is attached even while the button is hidden.
        holder.prodBt.setOnClickListener(new ProduceListener(scheme));
        convertView.setOnClickListener(new ItemCLickListener(scheme));
        return convertView;
    }

    private class ItemCLickListener implements View.OnClickListener {

        private BuildingProductScheme scheme;

        public ItemCLickListener(BuildingProductScheme scheme) {
            this.scheme = scheme;
        }

        @Override
        public void onClick(View v) {
            Config.getController().openProductDetailWindow(bic, scheme, house);
        }
    }

    private class ProduceListener implements View.OnClickListener {
        private BuildingProductScheme scheme;

        public ProduceListener(BuildingProductScheme scheme) {
            this.scheme = scheme;
        }

        @Override
        public void onClick(View v) {
            // Production starts only after the confirmation's callback runs. That callback starts
            // ProductInvoker with the adapter's building and house, then calls goBack twice.
            new PropConfirm().show(scheme, new CallBack() {
                @Override
                public void onCall() {
                    new ProductInvoker(bic, house, scheme, null).start();
                    Config.getController().goBack();
                    Config.getController().goBack();
                }
            }, null);
        }
    }

    /**
     * The holder is stored in the row's tag so recycled rows skip the findViewById lookups.
     * iconFrame and container are looked up but are not touched during binding.
     */
    static class ViewHolder {
        ImageView  itemIcon;
        ViewGroup  iconFrame;
        ImageView  quality;
        TextView   itemName;
        TextView   itemDesc;
        TextView   limitDesc;
        TextView   limitCost;
        Button     prodBt;
        ViewGroup  container;

    }
}
