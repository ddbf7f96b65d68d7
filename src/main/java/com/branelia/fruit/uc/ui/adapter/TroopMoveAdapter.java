/*
 * Shows one row per fief, with lord, fief icon, address, unit count and state, and opens a
 * TroopMoveDetailWindow for a row's fief when the row is tapped. Rows reuse convertView through a
 * ViewHolder kept in the row's tag, and each row's fief is stored in the lord-name view's tag for
 * the click handler. Which constructor was used decides the other object passed to the window: a
 * ManorInfoClient, which is used whenever it is set, or a BaseBriefFiefInfoClient.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.TroopMoveDetailWindow;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 调兵 召开战见兵 援军
 */
public class TroopMoveAdapter extends ObjectAdapter implements
        View.OnClickListener {
    /**
     * Passed on to each TroopMoveDetailWindow opened from a row.
     */
    private UpdateUICallBack callBack;

    private BaseBriefFiefInfoClient baseBriefFiefInfo;

    /**
     * Set only by the second constructor. When it is not null, onClick passes it instead of
     * baseBriefFiefInfo.
     */
    private ManorInfoClient mic;

    // 家族信息
    private BriefGuildInfoClient briefGuildInfoClient;

    public BriefGuildInfoClient getBriefGuildInfoClient() {
        return briefGuildInfoClient;
    }

    public void setBriefGuildInfoClient(
            BriefGuildInfoClient briefGuildInfoClient) {
        this.briefGuildInfoClient = briefGuildInfoClient;
    }

    public TroopMoveAdapter(BaseBriefFiefInfoClient baseBriefFiefInfo,
            UpdateUICallBack callBack) {
        this.baseBriefFiefInfo = baseBriefFiefInfo;
        this.callBack = callBack;
    }

    public TroopMoveAdapter(ManorInfoClient mic, UpdateUICallBack callBack) {
        this.mic = mic;
        this.callBack = callBack;
    }

    public int getLayoutId() {
        return R.layout.troop_move_item;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the view lookups happen only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.lordIcon = convertView.findViewById(R.id.lordIcon);
            holder.lordName = (TextView) convertView.findViewById(R.id.lordName);
            holder.addr = (TextView) convertView.findViewById(R.id.addr);
            holder.fiefIcon = convertView.findViewById(R.id.troopIcon);
            holder.armCnt = (TextView) convertView.findViewById(R.id.armCnt);
            holder.fiefState = (TextView) convertView.findViewById(R.id.fiefState);
            holder.guildName = (TextView) convertView.findViewById(R.id.guildName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewUtil.setImage(convertView, R.drawable.list2_selector);
        BriefFiefInfoClient bfic = (BriefFiefInfoClient) getItem(position);
        ViewUtil.setText(holder.lordName, bfic.getLord().getNickName());
        new UserIconCallBack(bfic.getLord(), holder.lordIcon);
        // The fief's scale is looked up in the cache from its population and id, and supplies the
        // icon. onClick repeats the same lookup to work out the battle state.
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfic.getPop(),
                bfic.getId());
        new ViewImgCallBack(fs.getIcon(), holder.fiefIcon);
        new AddrLoader(holder.addr, TileUtil.fiefId2TileId(bfic.getId()),
                (byte) 2);
        // The guild is one value for the whole list: every row shows the same name, or hides the
        // field when none is set.
        if (briefGuildInfoClient != null) {
            ViewUtil.setVisible(holder.guildName);
            ViewUtil.setText(holder.guildName
                    , "家族:" + briefGuildInfoClient.getName());
        } else {
            ViewUtil.setGone(holder.guildName);
        }
        ViewUtil.setText(holder.armCnt, "兵力:" + bfic.getUnitCount());
        ViewUtil.setRichText(holder.fiefState, bfic.getStateString());

        // The fief goes on a child view because the row's own tag already holds the ViewHolder;
        // onClick reads it back through the holder.
        holder.lordName.setTag(bfic);
        // Every row shares this adapter as its click listener.
        convertView.setOnClickListener(this);
        return convertView;
    }

    static class ViewHolder {
        View lordIcon;
        TextView lordName;
        TextView addr;
        View fiefIcon;
        TextView armCnt;
        TextView fiefState;
        TextView guildName;
    }

    /**
     * Expects a row built by getView, since it casts the clicked view's tag to ViewHolder.
     */
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        BriefFiefInfoClient toBriefFiefInfoClient = (BriefFiefInfoClient) holder.lordName
                .getTag();

        int curBattleState = TroopUtil.getCurBattleState(
                toBriefFiefInfoClient.getBattleState(),
                toBriefFiefInfoClient.getBattleTime(),
                CacheMgr.fiefScaleCache.getFiefScaleByPop(
                        toBriefFiefInfoClient.getPop(),
                        toBriefFiefInfoClient.getId()));
        // Battle state 4 only shows an alert; any other state opens the detail window.
        if (curBattleState == 4) {
            Config.getController().alert("清理战场中,不可调兵", false);

        } else {
            if (mic != null) {
                new TroopMoveDetailWindow().open(mic, toBriefFiefInfoClient,
                        callBack);
            } else {
                new TroopMoveDetailWindow().open(baseBriefFiefInfo,
                        toBriefFiefInfoClient, callBack);
            }
        }
    }

    public void setViewDisplay(View v, Object o, final int index) {
    }

}
