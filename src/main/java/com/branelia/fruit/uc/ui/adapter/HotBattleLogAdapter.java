/*
 * Renders hot battle log rows as coloured rich text telling who attacked which fief, with how many
 * troops and what result, and opens a fief summary on row click. getView builds the text and hands
 * it, with the fief's tile id, to AddrMutiLoader, and stores the fief id on the tag view. onClick
 * reads that id back, and GetFiefInfo queries one brief fief record to show in BattleFiefTip.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BattleHotInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.AddrMutiLoader;
import com.branelia.fruit.uc.ui.alert.BattleFiefTip;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class HotBattleLogAdapter extends ObjectAdapter implements View.OnClickListener {

    @Override
    public void setViewDisplay(View view, Object obj, int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = Config.getController().inflate(getLayoutId());
            holder = new ViewHolder();
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BattleHotInfoClient bhic = (BattleHotInfoClient) getItem(position);
        User attacker = bhic.getAttacker();
        StringBuilder build = new StringBuilder();
        // Holy fiefs get a #cj# prefix and, further on, the (圣都) label instead of a level.
        if (CacheMgr.holyPropCache.isHoly(bhic.getFiefid())) {
            build.append("#cj#");
        }
        // The time is in seconds; the long literal 1000l makes the multiply happen in long so it
        // cannot overflow int. For example, 60 becomes 60000 ms.
        Date date = new Date(bhic.getTime() * 1000l);
        build.append(StringUtil.color(DateUtil.db2MinuteFormat.format(date), "#825D30")).append(
                "<br>");
        // Sex 1 colours the nickname in one tint; any other value uses the second.
        if (attacker.getSex() == 1) {
            build.append(StringUtil.color(attacker.getNickName(), "#E13C70"));
        } else {
            build.append(StringUtil.color(attacker.getNickName(), "#08507D"));
        }
        build.append(
                StringUtil.color("的" + bhic.getTotalTroop() + "大军进攻", "#825D30")).append(
                StringUtil.color("<tile>", "#F79646"));
        build.append(StringUtil.color("<u>" + TileUtil.uniqueMarking(bhic.getFiefid()) + "</u>",
                "#FD9450"));
        if (CacheMgr.holyPropCache.isHoly(bhic.getFiefid())) {
            build.append(StringUtil.color("(圣都)", "#FD9450"));
        } else {
            // Scale is shown one higher, so scale 2 appears as (LV3).
            build.append(StringUtil.color("(LV" + (bhic.getScale() + 1) + ")", "#FD9450"));
        }
        long[] array = {
            TileUtil.fiefId2TileId(bhic.getFiefid())
        };
        // Result 1 shows as victory; any other value shows as defeat.
        build.append(StringUtil.color(bhic.getResult() == 1 ? "胜利" : "失败", "#825D30"));
        new AddrMutiLoader(array, holder.content, build.toString());
        // The fief id is stored as a Long on the tag view because this one adapter is the click
        // listener for every row and must find the row's fief from the clicked view.
        holder.tag.setTag(Long.valueOf(bhic.getFiefid()));
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.alert_hot_battle_info;
    }

    class ViewHolder {
        TextView tag;
        TextView content;
    }

    @Override
    public void onClick(View v) {
        // The clicked row's tag is the ViewHolder set in getView.
        ViewHolder holder = (ViewHolder) v.getTag();
        Long fiefId = (Long) holder.tag.getTag();
        new GetFiefInfo(fiefId).start();
    }

    private class GetFiefInfo extends BaseInvoker {
        private long fiefId;
        private BriefFiefInfoClient info;

        public GetFiefInfo(long fiefId) {
            this.fiefId = fiefId;
        }

        @Override
        protected void fire() throws GameException {
            // Asks about a one-id list and takes the first record; an empty reply makes get(0)
            // throw IndexOutOfBoundsException.
            List<Long> fiefids = Arrays.asList(fiefId);
            List<BriefFiefInfoClient> ls = GameBiz.getInstance().briefFiefInfoQuery(fiefids);
            info = ls.get(0);
        }

        @Override
        protected String loadingMsg() {
            return "加载中...";
        }

        @Override
        protected String failMsg() {
            return "获取信息失败...";
        }

        @Override
        protected void onOK() {
            new BattleFiefTip(info, (byte) 1).show();
        }
    }
}
