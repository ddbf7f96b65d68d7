/*
 * Shows a full-screen, paged list for picking a distant fief to ride against the target fief,
 * using one of four search modes chosen by buttons: by user ID, by map coordinates, by favourites
 * and by holy places. Each button stores its mode in btnIdx and clears nearFiefids, so
 * getServerData refills the ids from the matching source. Fiefs the player owns are removed from
 * each page before they are wrapped with guild info. open may first fetch the player's guild
 * through QueryBriefGuildInfoInvoker, whose onOK calls doOpen. The two inner dialog classes store
 * userId or fiefId and then call firstPage.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.BriefGuildInfoClient;
import com.branelia.fruit.uc.model.FiefGuildData;
import com.branelia.fruit.uc.model.FiefScale;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.thread.AddrLoader;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.RideNearAdapter;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.ui.alert.FiefIndexSearchTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RideRemoteWindow extends BaseListView implements
        View.OnClickListener {

    private ViewGroup window;
    private ImageView fiefIcon;
    private TextView place;
    private TextView addr;
    private TextView armCount;
    private Button nearRide;
    private Button queryById;
    private Button queryByIdx;
    private Button queryByFavor;
    private Button queryByHoly;
    // 0:ID 1：idx 2：收藏夹 3：圣地
    private byte btnIdx = -1;
    /**
     * Holds the last queried page after the player's own fiefs have been removed.
     */
    private List<BriefFiefInfoClient> allFiefList;

    private BriefFiefInfoClient bfc; // 攻击的领地信息
    private BriefGuildInfoClient briefGuildInfoClient;
    /**
     * Modes 0, 2 and 3 replace this list with the one their query returns; mode 1 appends to the
     * current list.
     */
    public List<Long> nearFiefids = new ArrayList<Long>(); // 附近领地id
    /**
     * Set only by FiefIDSearchTip, which accepts values of 100000 or more that differ from the
     * player's own id.
     */
    private int userId = 0;
    /**
     * Holds the tile id computed by FiefIndexSearchExtendTip from the entered coordinates; mode 1
     * adds it as the single entry.
     */
    private long fiefId = 0l;

    @Override
    protected void bindField() {
    }

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.ride_remote_list);
        controller.addContentFullScreen(window);
        fiefIcon = (ImageView) window.findViewById(R.id.fiefIcon);
        place = (TextView) window.findViewById(R.id.place);
        addr = (TextView) window.findViewById(R.id.addr);
        armCount = (TextView) window.findViewById(R.id.armCount);
        nearRide = (Button) window.findViewById(R.id.near);
        nearRide.setOnClickListener(this);
        ViewUtil.setRichText(window, R.id.desc, controller.getResources()
                .getString(R.string.fief_search_desc));
        // Each returned button is kept so onClick can tell the four search modes apart by
        // identity.
        queryById = bindButton(window, R.id.ID, this);
        queryByIdx = bindButton(window, R.id.idx, this);
        queryByFavor = bindButton(window, R.id.favor, this);
        queryByHoly = bindButton(window, R.id.holy, this);
        super.init();
    }

    @Override
    protected View getPopupView() {
        return window;
    }

    private void setValue() {
        FiefScale fs = CacheMgr.fiefScaleCache.getFiefScaleByPop(bfc.getPop(),
                bfc.getId());
        new ViewImgCallBack(fs.getIcon(), fiefIcon);
        new AddrLoader(addr, TileUtil.fiefId2TileId(bfc.getId()), (byte) 2);
        new AddrLoader(place, TileUtil.fiefId2TileId(bfc.getId()), (byte) 1);
        armCount.setText(bfc.getUnitCount() + "");
        // The guild label appears only when open fetched, or already had, the player's guild info.
        if (briefGuildInfoClient != null) {
            ViewUtil.setVisible(window.findViewById(R.id.guildName));
            ViewUtil.setText(window, R.id.guildName, "家族:"
                    + briefGuildInfoClient.getName());
        }
    }

    public void open(BriefFiefInfoClient bfc) {
        this.bfc = bfc;
        // With a guild and no cached info, doOpen is deferred to the invoker's onOK. Otherwise the
        // window opens at once. open never calls firstPage, so rows load only after a search mode
        // is chosen.
        if (Account.user.hasGuild() && null == briefGuildInfoClient) {
            new QueryBriefGuildInfoInvoker().start();
        } else {
            doOpen();
        }
    }

    @Override
    protected ObjectAdapter getAdapter() {
        // false is the flag that differs from the near window's adapter.
        return new RideNearAdapter(bfc, false);
    }

    @Override
    public void showUI() {
        listView.setDividerHeight(6);
        setValue();
        super.showUI();
    }

    @Override
    protected void destory() {
        super.destory();
        controller.removeContentFullScreen(window);
    }

    @Override
    public void handleItem(Object item) {

    }

    @Override
    public void getServerData(ResultPage resultPage) throws GameException {
        if (nearFiefids.size() <= 0) {
            // Ids are fetched only while the list is empty. Every button clears it, so a mode
            // change refetches, while later pages of the same mode reuse the list.
            if (btnIdx == 0)
                nearFiefids = GameBiz.getInstance().lordFiefIdQuery(userId);
            else if (1 == btnIdx)
                nearFiefids.add(fiefId);
            else if (2 == btnIdx)
                nearFiefids = GameBiz.getInstance().favoriteFiefQuery();
            else if (3 == btnIdx)
                nearFiefids = CacheMgr.holyPropCache
                        .getHolyFiefIds();
        }
        int start = resultPage.getCurIndex();
        int end = resultPage.getCurIndex() + resultPage.getPageSize();
        // Same clamping as the near list: 14 ids, curIndex 10 and pageSize 10 query ids 10..13.
        if (end > nearFiefids.size())
            end = nearFiefids.size();
        allFiefList = GameBiz.getInstance().briefFiefInfoQuery(
                nearFiefids.subList(start, end));
        // Owned fiefs are removed after the query, but the total below still counts them. A page
        // of 10 ids with 2 owned therefore shows 8 rows.
        for (Iterator<BriefFiefInfoClient> it = allFiefList.iterator(); it
                .hasNext();) {
            BriefFiefInfoClient f = it.next();
            if (Account.richFiefCache.isMyFief(f.getId()))
                it.remove();
        }
        resultPage.setResult(fillData(allFiefList));
        resultPage.setTotal(nearFiefids.size());

    }

    @Override
    protected void updateUI() {
        ((RideNearAdapter) adapter).setNearFields(nearFiefids);
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }

    private void dealwithEmptyAdpter(ObjectAdapter adapter){
        // An empty result hides the list background, shows the empty view and raises the same
        // "user has no fiefs" alert whatever the search mode.
        if (adapter.isEmpty()) {
            ViewUtil.setGone(window, R.id.listViewBg);
            ViewUtil.setVisible(window, R.id.emptyShow);
            controller.alert("该用户没有领地", false);
        } else {
            ViewUtil.setVisible(window, R.id.listViewBg);
            ViewUtil.setGone(window,R.id.emptyShow);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == nearRide) {
            // Closes this window, then asks the controller to open the near list for the same
            // target.
            controller.goBack();
            controller.openNearRideWindow(bfc);
        } else if (v == queryById) {
            // ID and coordinate modes only open a dialog and load after valid input. Favourite and
            // holy modes load immediately through firstPage.
            btnIdx = 0;
            nearFiefids.clear();
            new FiefIDSearchTip().show();
        } else if (v == queryByIdx) {
            btnIdx = 1;
            nearFiefids.clear();
            new FiefIndexSearchExtendTip().show();
        } else if (v == queryByFavor) {
            btnIdx = 2;
            nearFiefids.clear();
            firstPage();
        } else if (v == queryByHoly) {
            btnIdx = 3;
            nearFiefids.clear();
            firstPage();
        }
    }

    private List<FiefGuildData> fillData(List<BriefFiefInfoClient> fiefInfoClient)
            throws GameException {
        // Same pairing as in the near window: guild info only for lords whose guild id is above 0,
        // null otherwise, with input order kept.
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

    /**
     * Reuses the coordinate dialog, turning x and y into a tile id and loading the list in mode 1.
     */
    class FiefIndexSearchExtendTip extends FiefIndexSearchTip {
        @Override
        public void handle(int x, int y) {
            fiefId = TileUtil.index2TileId(x, y);
            firstPage();
        }

    }

    /**
     * Dialog that asks for a user id and, on valid input, loads that user's fiefs in mode 0.
     */
    class FiefIDSearchTip extends Alert implements View.OnClickListener {
        private View content;
        private EditText id;
        private Button search;

        public FiefIDSearchTip() {
            content = controller.inflate(R.layout.alert_search_id);
            id = (EditText) content.findViewById(R.id.ID);
            search = (Button) content.findViewById(R.id.search);
            search.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == search) {
                // Examples: an empty entry prompts again and keeps the dialog open. The player's
                // own id is refused. "12345" parses below 100000 and is refused. "abc", or a
                // number beyond int range, throws NumberFormatException and is refused. Only a
                // valid id is stored, loaded and the dialog dismissed.
                String idStr = id.getText().toString().trim();
                if (StringUtil.isNull(idStr)) {
                    controller.alert("请输入用户ID!");
                    return;
                } else {
                    try {
                        // The list is cleared and the empty view shown before validation, so
                        // rejected input also leaves the list empty.
                        if (nearFiefids != null)
                            nearFiefids.clear();
                        ViewUtil.setGone(window, R.id.listViewBg);
                        ViewUtil.setVisible(window,R.id.emptyShow);
                        if (idStr.equals(String.valueOf(Account.user.getId()))) {
                            controller.alert("不能攻打自己的领地", false);
                        } else {
                            if (Integer.valueOf(idStr) < 100000)
                                controller.alert("请输入有效用户ID", false);
                            else {
                                userId = Integer.valueOf(idStr);
                                firstPage();
                                dismiss();
                            }
                        }
                    } catch (NumberFormatException e) {
                        controller.alert("请输入有效用户ID", false);
                    }

                }
            }

        }

        public void show() {
            // Shows the content view inflated by the constructor.
            super.show(content);
        }

    }

    class QueryBriefGuildInfoInvoker extends BaseInvoker {

        @Override
        protected String loadingMsg() {
            return "查询信息...";
        }

        @Override
        protected String failMsg() {
            return "查询失败";
        }

        @Override
        protected void fire() throws GameException {
            // Fills the outer window's guild field, which setValue later reads for the label.
            briefGuildInfoClient = CacheMgr.bgicCache.get(Account.guildCache
                    .getGuildid());
        }

        @Override
        protected void onOK() {
            // The window opens only from here, after the guild query has finished.
            doOpen();
        }
    }
}
