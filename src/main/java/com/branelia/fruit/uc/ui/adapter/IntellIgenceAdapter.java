/*
 * Shows one row per brief fief record with its two address parts, lord name and icon, troop count,
 * fief icon and a safe or fighting state, and routes a row click by that state. The fief scale is
 * looked up from population and id, and it feeds both the icon and the battle state computed by
 * TroopUtil. The click recomputes the state rather than reusing what was drawn.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class IntellIgenceAdapter extends ObjectAdapter {

    @Override
    public void setViewDisplay(View view, Object obj, int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.addressMain = (TextView) convertView.findViewById(R.id.addressMain);
            holder.addressChild = (TextView) convertView.findViewById(R.id.addressChild);
            holder.armCnt = (TextView) convertView.findViewById(R.id.armCnt);
            holder.lordIcon = (ImageView) convertView.findViewById(R.id.lordIcon);
            holder.fiefIcon = (ImageView) convertView.findViewById(R.id.troopIcon);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.fiefName = (TextView) convertView.findViewById(R.id.fiefName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BriefFiefInfoClient bfc = (BriefFiefInfoClient) getItem(position);
        // The background selector is set on each bind, whether the row is new or recycled.
        convertView.setBackgroundResource(R.drawable.list2_selector);
        // Both address views are filled for the same tile id, converted from the fief id, with the
        // byte arguments 2 for the child part and 1 for the main part.
        new AddrLoader(holder.addressChild, Long.valueOf(TileUtil.fiefId2TileId(bfc.getId())),
                (byte) 2);
        new AddrLoader(holder.addressMain, Long.valueOf(TileUtil.fiefId2TileId(bfc.getId())),
                (byte) 1);
        holder.fiefName.setText("领主:" + bfc.getLord().getNickName());
        holder.armCnt.setText("兵力: " + bfc.getUnitCount());
        new UserIconCallBack(bfc.getLord(), holder.lordIcon);
        // The same scale supplies both the state text and the fief icon.
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(), bfc.getId());
        ViewUtil.setRichText(holder.state, getState(bfc, fs));
        new ViewImgCallBack(fs.getIcon(), holder.fiefIcon);
        convertView.setOnClickListener(new ClickListener(bfc));
        return convertView;
    }

    /**
     * Only state 0 shows the green safe text; every other state value, including 4, shows the red
     * fighting text.
     */
    private String getState(BriefFiefInfoClient bfc, FiefScale fs) {
        String desc;
        int state = TroopUtil.getCurBattleState(bfc.getBattleState(), bfc.getBattleTime(), fs);
        switch (state) {
            case 0:
                desc = StringUtil.color("安全状态", "#3BAD34");
                break;
            default:
                desc = StringUtil.color("正在战斗", "red");
                break;
        }
        return desc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.intelligence_list_item;
    }

    class ViewHolder {
        ImageView lordIcon;
        ImageView fiefIcon;
        TextView fiefName;
        TextView addressMain;
        TextView addressChild;
        TextView armCnt;
        TextView state;
    }

    /**
     * Holds the row's fief record so the click can recompute its battle state from the current
     * caches.
     */
    class ClickListener implements View.OnClickListener {
        private BriefFiefInfoClient bfi;

        public ClickListener(BriefFiefInfoClient _bfi) {
            this.bfi = _bfi;
        }

        @Override
        public void onClick(View v) {
            int state = TroopUtil.getCurBattleState(bfi.getBattleState(), bfi.getBattleTime(),
                    CacheMgr.fiefScaleCache.getFiefScaleByPop(bfi.getPop(), bfi.getId()));
            // States 0 and 4 open the troop parade window for the fief; any other state opens the
            // war info window by fief id.
            if (state == 0 || state == 4) {
                Config.getController().openTroopParadeWindow(bfi);
            } else {
                Config.getController().openWarInfoWindow(bfi.getId(), null);
            }
        }

    }
}
