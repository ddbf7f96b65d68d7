/*
 * Renders one row per fief in a list the player picks from when dispatching troops, and opens the
 * general-selection window for the tapped fief. getView fills a recycled row through a ViewHolder
 * kept in the row's tag, and starts background loaders for the lord icon, fief icon and address.
 * The same holder carries the row's fief so that onClick, registered on every row, can read it
 * back. The hero given to the constructor is optional and is passed on to the window only when it
 * is non-null.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.ChooseGeneralWindow;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ChooseFiefDispatchAdapter extends ObjectAdapter implements View.OnClickListener {
    /**
     * Optional hero forwarded to ChooseGeneralWindow on click; when null the window is opened with
     * the fief alone.
     */
    private HeroInfoClient heroInfo;

    public ChooseFiefDispatchAdapter(HeroInfoClient _heroInfo) {
        heroInfo = _heroInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.troop_move_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and their child views cached in a ViewHolder, so recycled
            // rows skip the findViewById calls.
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.lordIcon = convertView
                    .findViewById(R.id.lordIcon);
            holder.lordName = (TextView) convertView
                    .findViewById(R.id.lordName);
            holder.addr = (TextView) convertView.findViewById(R.id.addr);
            holder.fiefIcon = convertView
                    .findViewById(R.id.troopIcon);
            holder.armCnt = (TextView) convertView.findViewById(R.id.armCnt);
            holder.fiefState = (TextView) convertView
                    .findViewById(R.id.fiefState);
            holder.guildName = (TextView) convertView
                    .findViewById(R.id.guildName);
            // The location block is hidden by default in this shared layout and is made visible
            // here once per inflated row.
            ViewUtil.setVisible(convertView, R.id.loc);
            holder.fiefLoc = (TextView) convertView.findViewById(R.id.fiefLoc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewUtil.setImage(convertView, R.drawable.list2_selector);
        BriefFiefInfoClient briefFiefInfoClient = (BriefFiefInfoClient) getItem(position);
        // The fief is stored in the holder because onClick reads it from the row's tag rather than
        // from the position.
        holder.briefFiefInfoClient = briefFiefInfoClient;
        ViewUtil.setText(holder.lordName, briefFiefInfoClient.getLord()
                .getNickName());
        // Each loader fills its target view itself; the objects are not kept, so a recycled row
        // may briefly show the previous row's images.
        new UserIconCallBack(briefFiefInfoClient.getLord(), holder.lordIcon);
        // The icon depends on the fief's scale, which is looked up from its population together
        // with its id.
        FiefScale scale = CacheMgr.fiefScaleCache
                .getFiefScaleByPop(briefFiefInfoClient.getPop(),
                        briefFiefInfoClient.getId());
        new ViewImgCallBack(scale.getIcon(), holder.fiefIcon);
        // The fief id is turned into a map tile id before the address lookup.
        new AddrLoader(holder.addr,
                Long.valueOf(TileUtil.fiefId2TileId(briefFiefInfoClient.getId())),
                (byte) 2);

        // The guild line comes from the current account's guild cache, not from the fief, so every
        // row shows the same name or hides the line.
        if (Account.guildCache.hasGuide()) {
            ViewUtil.setVisible(holder.guildName);
            ViewUtil.setText(holder.guildName, "家族:"
                    + Account.guildCache.getRichInfoInCache().getGic().getName());
        } else {
            ViewUtil.setGone(holder.guildName);
        }

        ViewUtil.setText(holder.fiefLoc,
                TileUtil.uniqueMarking(briefFiefInfoClient.getId()));
        ViewUtil.setText(holder.armCnt, "兵力:" + briefFiefInfoClient.getUnitCount());
        ViewUtil
                .setRichText(holder.fiefState, briefFiefInfoClient.getStateString());
        holder.lordName.setTag(briefFiefInfoClient);
        // The adapter is the listener for every row; the clicked row's tag tells which fief was
        // chosen.
        convertView.setOnClickListener(this);
        return convertView;
    }

    static class ViewHolder {
        View lordIcon;
        TextView lordName;
        TextView addr;
        TextView armCnt;
        View fiefIcon;
        TextView fiefState;
        TextView guildName;
        TextView fiefLoc;
        BriefFiefInfoClient briefFiefInfoClient;
    }

    @Override
    public void setViewDisplay(View v, Object data, int type) {

    }

    @Override
    public void onClick(View v) {
        // Only whole rows carry the ViewHolder tag, so clicks from any other view are ignored.
        if (v instanceof ViewGroup) {
            ViewHolder holder = (ViewHolder) v.getTag();
            BriefFiefInfoClient bfic = holder.briefFiefInfoClient;
            if (heroInfo == null)
                new ChooseGeneralWindow().open(bfic);
            else {
                new ChooseGeneralWindow().open(bfic, heroInfo);
            }
        }
    }

}
