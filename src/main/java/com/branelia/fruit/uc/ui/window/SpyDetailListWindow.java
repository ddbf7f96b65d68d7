/*
 * Shows what a spy learned about another lord: a header with the lord's icon, name, ranks, troop
 * and fief counts, and a paged list of that lord's fiefs. open stores the lord info, the fief ids
 * and the fallback fief info, notes the fief id of the account's own manor, and starts
 * FetchDataInvoker. If the id list holds that manor fief, the invoker takes it out of the list and
 * fetches it alone so it appears in its own panel. When the invoker succeeds it opens the window
 * and loads the first page. getServerData then pages through the remaining ids. showUI fills the
 * header through setValue before the base class shows it.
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
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.OfficerRankProp;
import com.branelia.fruit.uc.model.OtherLordInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WarRankProp;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.SpyDetailAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SpyDetailListWindow extends BaseListView implements View.OnClickListener {
    private ViewGroup window;
    protected ObjectAdapter adapter = new SpyDetailAdapter();
    private ViewGroup myManorLoc;
    private ImageView lordIcon;
    private TextView lordName;
    private TextView officerRank;
    private TextView familyName;
    private TextView warRank;
    private TextView armCount;
    private TextView fiefCount;
    private TextView addrMain;
    private TextView addrSub;
    private TextView fiefArmCount;
    private TextView fiefScaleDesc;
    private TextView myManorLocDesc;
    
    private Button armDetailBt;
    private Button heroDetailBt;

    private OtherLordInfoClient olic;
    private List<Long> fiefids;
    /**
     * Size of fiefids taken in open, before FetchDataInvoker can remove the manor fief; setValue
     * uses it to look up the officer rank.
     */
    private int fiefCnt;
    /**
     * Left unchanged when no manor is cached, so on a new window it stays 0.
     */
    private long myManorFiefId;
    /**
     * Set only when fiefids contained myManorFiefId. When it is non-null, the manor panel is
     * shown, the header wording changes and the empty-list text stays hidden.
     */
    private BriefFiefInfoClient myManorFief;
    /**
     * Fallback fief info from open; setValue reads it for the troop count only when olic is null.
     */
    private BriefFiefInfoClient bic;

    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.spy_detail_list);
        this.myManorLoc = (ViewGroup) window.findViewById(R.id.myManorLoc);
        myManorLoc.setOnClickListener(this);
        this.lordIcon = (ImageView) window.findViewById(R.id.lordIcon);
        lordIcon.setOnClickListener(this);
        this.lordName = (TextView) window.findViewById(R.id.lordName);
        this.familyName = (TextView) window.findViewById(R.id.familyNm);
        this.warRank = (TextView) window.findViewById(R.id.military);
        this.officerRank = (TextView) window.findViewById(R.id.official);
        this.armCount = (TextView) window.findViewById(R.id.armCount);
        this.fiefCount = (TextView) window.findViewById(R.id.fiefCount);
        this.addrSub = (TextView) window.findViewById(R.id.addrSub);
        this.addrMain = (TextView) window.findViewById(R.id.addrMain);
        this.fiefArmCount = (TextView) window.findViewById(R.id.fiefArmCount);
        this.fiefScaleDesc = (TextView) window.findViewById(R.id.fiefScaleDesc);
        this.myManorLocDesc = (TextView) window.findViewById(R.id.myManorLocDesc);
        
        armDetailBt = (Button) window.findViewById(R.id.armDetailBt);
        armDetailBt.setOnClickListener(this);
        heroDetailBt = (Button) window.findViewById(R.id.heroDetailBt);
        heroDetailBt.setOnClickListener(this);
        
        // super.init runs only after the window has been added. listView is null-checked before
        // its divider height is set to 5 pixels.
        controller.addContentFullScreen(window);
        super.init();
        if(listView != null){
            listView.setDividerHeight(5);
        }
    }

    public void open(OtherLordInfoClient olic, List<Long> fiefids, BriefFiefInfoClient bic) {
        this.olic = olic;
        this.bic = bic;
        this.fiefids = fiefids;
        // fiefids is kept as the same list object, so the removal in FetchDataInvoker.fire acts on
        // the list the caller passed in.
        fiefCnt = fiefids.size();
        if (Account.manorCache != null && Account.manorCache.getMannor() != null)
            myManorFiefId = TileUtil.tileId2FiefId(Account.manorCache.getMannor().getPos());
        // Nothing is shown yet; the invoker's onOK opens the window once the manor check has
        // finished.
        new FetchDataInvoker().start();
    }

    @Override
    public void showUI() {
        // Fields are filled before super.showUI so the window never appears with empty header
        // values.
        setValue();
        super.showUI();
    }

    @Override
    protected void initAdapterHeader() {
        // The header is inflated only once, so its wording depends on myManorFief at the first
        // call. With a manor fief and no other ids the header is hidden. Without a manor fief it
        // introduces the full list.
        if (headerView == null) {
            headerView = controller.inflate(R.layout.spy_detail_list_header);
            if (myManorFief != null) {
                if (fiefids.size() > 0)
                    ViewUtil.setText(headerView, R.id.fiefDesc, "TA还有以下其他领地(有可能援助)");
                else
                    ViewUtil.setGone(headerView);
            } else
                ViewUtil.setText(headerView, R.id.fiefDesc, "TA有以下领地");
            // This check keeps a second header from being attached when the list already has one.
            if (listView.getHeaderViewsCount() == 0)
                listView.addHeaderView(headerView, null, false);
        }
    }

    private void setValue() {
        if (myManorFief != null) {
            ViewUtil.setVisible(myManorLoc);
            ViewUtil.setVisible(myManorLocDesc);
            // Both loaders are built from the tile id of the same manor fief; one fills the sub
            // address and the other the main address.
            new AddrLoader(addrSub, Long.valueOf(TileUtil.fiefId2TileId(myManorFief.getId())), (byte) 2);
            new AddrLoader(addrMain, Long.valueOf(TileUtil.fiefId2TileId(myManorFief.getId())), (byte) 1);
            ViewUtil.setRichText(fiefArmCount, "驻防兵力:#fight_power#" + myManorFief.getUnitCount());
            // The scale is looked up from myManorFief's population and id.
            FiefScale scale = CacheMgr.fiefScaleCache.getFiefScaleByPop(myManorFief.getPop(), myManorFief.getId());
            ViewUtil.setText(fiefScaleDesc, "领地规模:" + scale.getName());
        } else {
            ViewUtil.setGone(myManorLoc);
            ViewUtil.setGone(myManorLocDesc);
        }
        if (olic != null) {
            User user = olic.getLord();
            new UserIconCallBack(user, lordIcon);
            ViewUtil.setText(lordName, user.getNickName());
            // The rank is looked up by fiefCnt, which still counts the manor fief. When no rank
            // matches, "no rank" text is shown.
            OfficerRankProp p = CacheMgr.officerRankCache.getOfficerRankProp(fiefCnt);
            if (p != null)
                ViewUtil.setRichText(officerRank, "官衔:" + olic.getInfo().getTitle() + StringUtil.color(p.getName(), "red"));
            else
                ViewUtil.setText(officerRank, "没有官衔");
            WarRankProp w = olic.getWarRankProp();
            if (w != null)
                ViewUtil.setText(warRank, "军衔:" + w.getName());
            else
                ViewUtil.setText(warRank, "没有军衔");
            ViewUtil.setText(armCount, "兵力:" + olic.getInfo().getUnitCount());
            ViewUtil.setText(fiefCount, "领地:" + olic.getInfo().getFiefCount());
            // The troop-detail button is hidden when the lord has no troops; heroDetailBt stays
            // visible in every case.
            if(olic.getInfo().getUnitCount() == 0)
                ViewUtil.setGone(armDetailBt);
            else
                ViewUtil.setVisible(armDetailBt);
        } else {
            try {
                // With no lord info, the icon and name come from the NPC cache. A GameException is
                // caught here, so the rest of the header is still filled.
                User user = CacheMgr.npcCache.getNpcUser(0);
                new UserIconCallBack(user, lordIcon);
                ViewUtil.setText(lordName, user.getNickName());
            } catch (GameException e) {
            }
            ViewUtil.setRichText(officerRank, "官衔:--");
            ViewUtil.setText(warRank, "没有军衔");
            if (bic != null){
                ViewUtil.setText(armCount, "兵力:" + bic.getUnitCount());
                if(bic.getUnitCount() == 0)
                    ViewUtil.setGone(armDetailBt);
                else
                    ViewUtil.setVisible(armDetailBt);
            }
            else {
                ViewUtil.setText(armCount, "兵力:--");
                ViewUtil.setGone(armDetailBt);
            }
            ViewUtil.setText(fiefCount, "领地:--");
        }
        // The family name field is cleared in both branches.
        ViewUtil.setText(familyName, "");
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }

    private void dealwithEmptyAdpter(ObjectAdapter adapter) {
        // The empty text appears only when the list has no rows and the separate manor panel is
        // also absent.
        if (adapter.isEmpty() && myManorFief == null) {
            ViewUtil.setVisible(window, R.id.emptyDesc);
        } else {
            ViewUtil.setGone(window, R.id.emptyDesc);
        }
    }

    @Override
    protected void bindField() {
    }

    @Override
    public void onClick(View v) {
        if (v == lordIcon) {
            if (olic != null)
                controller.showUserInfoMain(olic.getLord());
        } else if (v == myManorLoc) {
            if (myManorFief != null) {
                // Tapping the manor panel opens the troop parade for that fief. The icon shows the
                // lord's info, and the two buttons open the lord's troop list and hero list.
                controller.openTroopParadeWindow(myManorFief);
            }
        }else if(v == armDetailBt){
            if(olic !=null && olic.getLord() != null){
                new ReviewOtherArmInManorListWindow().open(olic.getLord());
            }
        }else if(v == heroDetailBt){
            if(olic != null && olic.getLord() != null)
                new OtherAllHeroListWindow().open(olic);
        }
    }

    @Override
    protected ObjectAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        // Worked example: total 7, curIndex 5, pageSize 5 gives from 5 and to 10, which is clamped
        // to 7, so ids [5,7) are queried. With total 0, from becomes -1 and then 0, to becomes 0,
        // and an empty result is set.
        resultPage.setTotal(fiefids.size());
        int from = resultPage.getCurIndex();
        int to = from + resultPage.getPageSize();
        if (from >= resultPage.getTotal())
            from = resultPage.getTotal() - 1;
        if (from < 0)
            from = 0;
        if (to > resultPage.getTotal())
            to = resultPage.getTotal();
        List<BriefFiefInfoClient> list;
        if (from == to)
            resultPage.setResult(new ArrayList());
        else {
            // subList is a view over fiefids covering only this page's ids.
            List<Long> ids = fiefids.subList(from, to);
            list = GameBiz.getInstance().briefFiefInfoQuery(ids);
            resultPage.setResult(list);
        }
    }

    @Override
    public void handleItem(Object t) {
    }

    private class FetchDataInvoker extends BaseInvoker {
        @Override
        protected String loadingMsg() {
            return "加载数据";
        }

        @Override
        protected String failMsg() {
            return "加载数据失败";
        }

        @Override
        protected void fire() throws GameException {
            // the player's own manor fief is shown separately, not in the list
            if (fiefids.contains(myManorFiefId)) {
                // Long.valueOf makes this call remove(Object) and not remove(int index), which
                // would treat the id as a position.
                fiefids.remove(Long.valueOf(myManorFiefId));
                List<Long> ids = new ArrayList<Long>();
                ids.add(myManorFiefId);
                // Only one id is queried, so the first result is that manor fief.
                myManorFief = (BriefFiefInfoClient) GameBiz.getInstance().briefFiefInfoQuery(ids).get(0);
            }
        }

        @Override
        protected void onOK() {
            // The window is opened and paged only after fire succeeds.
            doOpen();
            firstPage();
        }
    }
}
