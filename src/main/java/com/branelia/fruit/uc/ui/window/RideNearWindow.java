/*
 * Shows a full-screen, paged list of fiefs that border the player's own fiefs, as nearby choices
 * for a ride against the target fief passed to open. open stores the target, then calls doOpen and
 * firstPage. getServerData builds the neighbour id list once, queries one page of brief fief info
 * and pairs each fief with its lord's guild. updateUI then refreshes the guild label, the
 * candidate count and the empty-state views. The remote button closes this window and opens
 * RideRemoteWindow for the same target.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefGuildData;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RideNearAdapter;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class RideNearWindow extends BaseListView implements CallBack,
        View.OnClickListener {

    /**
     * Root view inflated in init and added full-screen there; destory removes it again.
     */
    private ViewGroup window;
    private ImageView fiefIcon;
    private TextView place;
    private TextView addr;
    private TextView armCount;
    private TextView rideCnt;
    private Button remoteRide;

    /**
     * Must be set through open before showUI or getAdapter run, because setValue and the adapter
     * both dereference it.
     */
    private BriefFiefInfoClient bfc; // 攻击的领地信息
    /**
     * Filled lazily by getServerData and reused for every later page; nothing in this class clears
     * it.
     */
    public List<Long> nearFiefids = new ArrayList<Long>(); // 附近领地id
    /**
     * The player's own guild, fetched at most once in getServerData and only when the user has a
     * guild.
     */
    private BriefGuildInfoClient briefGuildInfoClient;

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.ride_near_list);
        controller.addContentFullScreen(window);
        fiefIcon = (ImageView) window.findViewById(R.id.fiefIcon);
        addr = (TextView) window.findViewById(R.id.addr);
        place = (TextView) window.findViewById(R.id.place);
        rideCnt = (TextView) window.findViewById(R.id.rideCnt);
        armCount = (TextView) window.findViewById(R.id.armCount);
        remoteRide = (Button) window.findViewById(R.id.remote);
        // The remote button is the only view wired to onClick here.
        remoteRide.setOnClickListener(this);

        super.init();
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    private void setValue() {
        // The icon comes from the fief scale chosen by the target's population and id. Both
        // AddrLoader calls get the same tile id and differ only in their byte argument.
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(),
                bfc.getId());
        new ViewImgCallBack(fs.getIcon(), fiefIcon);
        new AddrLoader(addr, TileUtil.fiefId2TileId(bfc.getId()), (byte) 2);
        new AddrLoader(place, TileUtil.fiefId2TileId(bfc.getId()), (byte) 1);
        armCount.setText(bfc.getUnitCount() + "");
    }

    public void open(BriefFiefInfoClient briefFiefInfoClient) {
        this.bfc = briefFiefInfoClient;
        doOpen();
        firstPage();
    }

    @Override
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    protected ObjectAdapter getAdapter() {
        // The true flag is what separates this adapter from the one RideRemoteWindow builds with
        // false.
        return new RideNearAdapter(bfc, true);
    }

    @Override
    public void showUI() {
        listView.setDividerHeight(6);
        setValue();
        super.showUI();
    }

    @Override
    public void handleItem(Object item) {

    }

    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        // Neighbours are collected only while the list is empty. If the player owns no fiefs, it
        // stays empty and this runs again on every page.
        if (nearFiefids.size() <= 0) {
            for (Long id : Account.richFiefCache.getFiefids())
                setNearFiefid(id, nearFiefids);
        }
        int start = resultPage.getCurIndex();
        // Paging example: curIndex 10, pageSize 10 and 14 ids give end 20, which is clamped to 14.
        // So ids 10..13 are queried and the total is set to 14.
        int end = resultPage.getCurIndex() + resultPage.getPageSize();
        if (end > nearFiefids.size())
            end = nearFiefids.size();
        List<BriefFiefInfoClient> allFiefList = GameBiz.getInstance()
                .briefFiefInfoQuery(nearFiefids.subList(start, end));
        resultPage.setResult(fillData(allFiefList));
        resultPage.setTotal(nearFiefids.size());

        if (Account.user.hasGuild() && briefGuildInfoClient == null)
            briefGuildInfoClient = CacheMgr.bgicCache.get(Account.guildCache
                    .getGuildid());
    }

    // 收集相邻且不属于自己的领地id
    private void setNearFiefid(long neabyNearFiefid, List<Long> nearFiefids) {
        // Each neighbour is appended unless the player owns it or it is already listed. For
        // example, neighbours {A, B, C} with B owned and A already present add only C.
        long[] neabys = TileUtil.getNeighbourFiefId(neabyNearFiefid);
        for (int i = 0; i < neabys.length; i++) {
            if (Account.richFiefCache.getFiefids().contains(neabys[i]))
                continue;
            if (nearFiefids.contains(neabys[i]))
                continue;
            nearFiefids.add(neabys[i]);
        }
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        ((RideNearAdapter) adapter).setNearFields(nearFiefids);
        // The guild label is changed only once guild info exists; until then it keeps its layout
        // state.
        if (briefGuildInfoClient != null) {
            ViewUtil.setVisible(window.findViewById(R.id.guildName));
            ViewUtil.setText(window, R.id.guildName, "家族:"
                    + briefGuildInfoClient.getName());
        }

        // The count shown is every candidate fief, not only the rows on this page.
        rideCnt.setText(nearFiefids.size() + "");
        dealwithEmptyAdpter(adapter);
    }

    /**
     * Swaps the list for the empty description whenever the adapter has no rows, and back again
     * otherwise.
     */
    private void dealwithEmptyAdpter(ObjectAdapter adapter){
        if (adapter.isEmpty()) {
            ViewUtil.setGone(listView);
            ViewUtil.setVisible(window, R.id.emptyDesc);
        } else {
            ViewUtil.setVisible(listView);
            ViewUtil.setGone(window, R.id.emptyDesc);
        }
    }
    
    @Override
    public void onCall() {
        // Redraws the rows from the adapter's current data when this CallBack is invoked.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindField() {

    }

    @Override
    public void onClick(View v) {
        if (v == remoteRide) {
            // goBack runs first so this window is closed before the remote window opens for the
            // same target.
            controller.goBack();
            new RideRemoteWindow().open(bfc);
        }
    }

    private List<FiefGuildData> fillData(List<BriefFiefInfoClient> fiefInfoClient)
            throws GameException {
        // Output keeps the input order and size. A lord guild id above 0 is looked up in
        // bgicCache; any other value leaves the guild null.
        List<FiefGuildData> datas = new ArrayList<FiefGuildData>();
        for (BriefFiefInfoClient bfc : fiefInfoClient) {
            FiefGuildData d = new FiefGuildData();
            d.setBriefFiefInfoClient(bfc);
            if (bfc.getLord().getGuildid() > 0) {
                BriefGuildInfoClient bgfc = CacheMgr.bgicCache.get(bfc.getLord()
                        .getGuildid());
                d.setBriefGuildInfoClient(bgfc);
            } else
                d.setBriefGuildInfoClient(null);
            datas.add(d);
        }
        return datas;
    }

}
