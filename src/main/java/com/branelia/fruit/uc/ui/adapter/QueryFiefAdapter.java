/*
 * Lists the fiefs in a query result, each with its lord, troop count, two address lines, a scale
 * icon and a battle state label. getView gives alternating rows different backgrounds and starts
 * asynchronous loaders for the addresses and icons. The fief scale is looked up from the cache
 * using the fief's population and id. TroopUtil computes the battle state once for the label and
 * again on click, so a tap acts on the state at tap time rather than the state when the row was
 * drawn.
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

public class QueryFiefAdapter extends ObjectAdapter {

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
        // Even positions use list_bg1_selector and odd positions use bright_bg_selector, which
        // gives striped rows.
        if (position % 2 == 0) {
            ViewUtil.setImage(convertView, R.drawable.list_bg1_selector);
        } else {
            ViewUtil.setImage(convertView, R.drawable.bright_bg_selector);
        }

        // Both loaders use the tile derived from the fief id and differ only in the byte argument
        // and the target view.
        new AddrLoader(holder.addressChild, TileUtil.fiefId2TileId(bfc.getId()),
                (byte) 2);
        new AddrLoader(holder.addressMain, TileUtil.fiefId2TileId(bfc.getId()),
                (byte) 1);

        holder.fiefName.setText("领主:" + bfc.getLord().getNickName());
        holder.armCnt.setText("兵力: " + bfc.getUnitCount());

        new UserIconCallBack(bfc.getLord(), holder.lordIcon);
        // The scale from the cache supplies both the row's icon and the input to the battle state
        // calculation.
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(), bfc.getId());
        ViewUtil.setRichText(holder.state, getState(bfc, fs));
        new ViewImgCallBack(fs.getIcon(), holder.fiefIcon);

        convertView.setOnClickListener(new ClickListener(bfc));

        return convertView;
    }

    /**
     * State 0 is shown in green as safe, and any other value is shown with the red fighting label.
     */
    private String getState(BriefFiefInfoClient bfc, FiefScale fs) {
        int state = TroopUtil.getCurBattleState(bfc.getBattleState(), bfc.getBattleTime(), fs);
        String desc;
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

    class ClickListener implements View.OnClickListener {
        private BriefFiefInfoClient bfi;

        public ClickListener(BriefFiefInfoClient _bfi) {
            this.bfi = _bfi;
        }

        @Override
        public void onClick(View v) {
            // The state is recomputed when the row is tapped. States 0 and 4 open the troop parade
            // window, so state 4 is labelled as fighting but still opens the parade. Any other
            // state opens war info for the fief id.
            int state = TroopUtil.getCurBattleState(bfi.getBattleState(), bfi.getBattleTime(),
                    CacheMgr.fiefScaleCache.getFiefScaleByPop(bfi.getPop(), bfi.getId()));
            if (state == 0 || state == 4) {
                Config.getController().openTroopParadeWindow(bfi);
            } else {
                Config.getController().openWarInfoWindow(bfi.getId(), null);
            }

        }

    }

    public void setViewDisplay(View v, Object o, int index) {

    }

    public int getLayoutId() {
        return R.layout.intelligence_list_item;
    }

    static class ViewHolder {
        ImageView lordIcon;
        ImageView fiefIcon;
        TextView  state;
        TextView  addressMain;
        TextView  addressChild;
        TextView  fiefName;
        TextView  armCnt;
    }
}
