/*
 * Fills each row of a list of fiefs from BriefFiefInfoClient items, showing two address lines, the
 * garrison's unit count and the fief's scale name. getView builds or reuses a row and fills it on
 * each call, so setViewDisplay is left empty. Tapping a row opens the troop parade window for that
 * row's fief.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SpyDetailAdapter extends ObjectAdapter {

    @Override
    public int getLayoutId() {
        return R.layout.spy_detail_list_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first time a row is built, its TextViews are found once and kept in a ViewHolder
        // stored as the row's tag, so recycled rows skip the lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.addrSub = (TextView) convertView.findViewById(R.id.addrSub);
            holder.addrMain = (TextView) convertView.findViewById(R.id.addrMain);
            holder.armCount = (TextView) convertView.findViewById(R.id.armCount);
            holder.fiefScaleDesc = (TextView) convertView.findViewById(R.id.fiefScaleDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BriefFiefInfoClient bic = (BriefFiefInfoClient) getItem(position);

        // Rows alternate backgrounds by position: even positions (0, 2, 4) get list_bg1_selector
        // and odd ones bright_bg_selector, so every reused row has to be reset here.
        if(position % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.list_bg1_selector);
        }else {
            convertView.setBackgroundResource(R.drawable.bright_bg_selector);
        }
        // Both address lines come from the same tile id, derived from the fief id; the byte
        // argument picks which part each AddrLoader writes, 2 for the sub line and 1 for the main
        // line.
        new AddrLoader(holder.addrSub, TileUtil.fiefId2TileId(bic.getId()), (byte) 2);
        new AddrLoader(holder.addrMain, TileUtil.fiefId2TileId(bic.getId()), (byte) 1);
        ViewUtil.setRichText(holder.armCount, "驻防兵力:#fight_power#" + bic.getUnitCount());
        // The scale is found from the fief's population together with its id; its name is shown
        // after a fixed label.
        FiefScale fiefScale = CacheMgr.fiefScaleCache.getFiefScaleByPop(bic.getPop(), bic.getId());
        ViewUtil.setText(holder.fiefScaleDesc, "领地规模:" + fiefScale.getName());
        // A new listener is attached on each bind, so a recycled row opens the fief it now shows,
        // not the fief it showed before.
        convertView.setOnClickListener(new ClickListener(bic));
        return convertView;
    }

    @Override
    public void setViewDisplay(View v, Object o, int index) {

    }


    private class ClickListener implements View.OnClickListener {
        private BriefFiefInfoClient bfic;

        public ClickListener(BriefFiefInfoClient bfic) {
            this.bfic = bfic;
        }

        @Override
        public void onClick(View v) {
            Config.getController().openTroopParadeWindow(bfic);
        }
    }

    static class ViewHolder {
        TextView addrSub, addrMain, armCount, fiefScaleDesc;
    }
}
