/*
 * Shows a user's achievements and harvest statistics in a grid with two tabs, each with its own
 * adapter and header. open stores the user and opens tab 0. openTab sets index, marks the first
 * load and calls firstPage. getServerData builds the medal list, or pages harvest records from the
 * server into harvesList. updateUI fills the matching header with counts, score and a percentage.
 * getAdapte picks the adapter from index, so index must change before any load.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.PlayerStaticUserDataQueryResp;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.Medal;
import com.branelia.fruit.uc.model.MedalInfo;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.HarvestInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.ui.adapter.MedalAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.StatAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserMedalWindow extends BaseGridView implements View.OnClickListener {

    private ViewGroup window;

    private MedalAdapter medalAdapter = new MedalAdapter();

    private StatAdapter statAdapter = new StatAdapter();

    private View header;

    private View medalHead;

    private View statHead;

    private ImageButton[] tabs;

    /**
     * True only for the first load after a tab switch. It lets the stat tab replay cached harvest
     * records instead of fetching them again.
     */
    private boolean isfirst = true;

    private int[] tabBg = new int[] { R.drawable.button_bg,
            R.drawable.button_bg_press };

    private int[] tabChars = new int[] { R.drawable.chengjiu, R.drawable.tongji };

    private int index = 0;

    private User user;

    private List<HarvestInfo> harvesList;

    /**
     * Holds the total taken from the latest harvest response. The stat header shows it as the
     * count and uses it for the percentage.
     */
    private int get;

    private List<MedalInfo> medalInfoList;

    @Override
    protected void bindField() {
        window = (ViewGroup) controller.inflate(R.layout.user_medal_list);
        controller.addContent(window);
        header = window.findViewById(R.id.listHead);
        medalHead = window.findViewById(R.id.medalHead);
        statHead = window.findViewById(R.id.statHead);
        harvesList = new ArrayList<HarvestInfo>();
        tabs = new ImageButton[2];
        tabs[0] = (ImageButton) window.findViewById(R.id.medal);
        tabs[0].setOnClickListener(this);
        tabs[1] = (ImageButton) window.findViewById(R.id.stat);
        tabs[1].setOnClickListener(this);
    }

    @Override
    protected void destory() {
        medalAdapter.clear();
        medalAdapter.notifyDataSetChanged();
        statAdapter.clear();
        statAdapter.notifyDataSetChanged();
        // The grid's adapter is detached after both adapters are emptied, and before the view is
        // removed.
        gridView.setAdapter(null);
        controller.removeContent(window);
    }

    @Override
    protected void init() {
        super.init();
    }

    public void open(User user) {
        this.user = user;
        doOpen();
        openTab(0);
    }

    private void openTab(int index) {
        this.index = index;
        ViewUtil.selectTab(tabs, tabChars, tabBg, index,
                Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        isfirst = true;
        firstPage();
    }

    protected void updateUI() {
        super.updateUI();
        if (index == 0) {
            ViewUtil.setText(window, R.id.title, "成就");
            // medalInfoList is assigned in getServerData for tab 0, so this branch depends on that
            // load having run first.
            ViewUtil.setText(medalHead, R.id.medalCount, medalInfoList.size());
            ViewUtil.setText(medalHead, R.id.medalTotal,
                    CacheMgr.medalCache.size());
            int score = 0;
            for (MedalInfo mi : medalInfoList) {
                score += mi.getMedal().getScore();
            }
            int total = CacheMgr.medalCache.getTotalScore();
            ViewUtil.setText(medalHead, R.id.medalScore, score);
            ViewUtil.setText(medalHead, R.id.medalTotalScore, total);
            ViewUtil.setProgress(medalHead, score, total);
            // The percentage uses integer division. With score 45 and total 120, 4500 / 120 gives
            // "37%".
            ViewUtil.setText(medalHead, R.id.medalPercent, score * 100 / total
                    + "%");
            ViewUtil.setGone(window, R.id.statHead);
            ViewUtil.setVisible(window, R.id.medalHead);
        }
        else {
            ViewUtil.setText(window, R.id.title, "统计");
            // The total is the number of item-cache entries of type 4, and the percentage is
            // computed the same way as for medals. With get 3 and total 8, 300 / 8 gives "37%".
            int total = CacheMgr.itemCache.getByType(4).size();
            ViewUtil.setText(statHead, R.id.oreCount, get);
            ViewUtil.setText(statHead, R.id.oreTotal, total);
            ViewUtil.setProgress(statHead, get, total);
            ViewUtil.setText(statHead, R.id.statPercent, get * 100 / total
                    + "%");
            ViewUtil.setVisible(window, R.id.statHead);
            ViewUtil.setGone(window, R.id.medalHead);
        }
    }

    @Override
    protected View getPopupView() {
        return window;
    };

    @Override
    public void onClick(View v) {
        if (v == tabs[0]) {
            openTab(0);
        }
        else if (v == tabs[1]) {
            openTab(1);
        }
    }

    @Override
    protected ObjectAdapter getAdapte() {
        return index == 0 ? medalAdapter : statAdapter;
    }
    @Override
    public void getServerData(ResultPage rp) throws GameException {
        long id = 0;
        if (index == 0) {
            // For the logged-in user, the cached Account.myMedalInfo is used without a server
            // call. Any other user's medals are fetched by id.
            if (user.equals(Account.user)) {
                medalInfoList = Account.myMedalInfo;
            }
            else {
                medalInfoList = GameBiz.getInstance().getMedals(
                        user.getId());
            }
            List<Medal> all = CacheMgr.getAllMedal();
            List<MedalInfo> t = new ArrayList<MedalInfo>();
            // Each known medal is wrapped in a MedalInfo and kept only if the earned list does not
            // contain an equal one. The earned entries are then appended and the whole list is
            // sorted by MedalInfo's natural order.
            for (Medal m : all) {
                MedalInfo mi = new MedalInfo(m);
                if (!medalInfoList.contains(mi)) {
                    t.add(mi);
                }
            }
            t.addAll(medalInfoList);
            rp.setTotal(t.size());
            rp.setResult(t);
            Collections.sort(t);
        }
        else {
            if (isfirst && !harvesList.isEmpty()) {
                // When replaying the cache, a count that is an exact multiple of the page size
                // keeps the total open. With page size 20, 40 cached gives MAX_VALUE, while 33
                // cached gives 33.
                rp.setTotal(harvesList.size() % rp.getPageSize() == 0 ? Integer.MAX_VALUE
                        : harvesList.size());
                rp.setResult(CacheMgr.fillHarvestInfo(harvesList));
            }
            else {
                if (harvesList.isEmpty())
                    id = 0;
                else
                    id = harvesList.get(harvesList.size() - 1).getId();
                // Other users are queried through the player query with their id, while the
                // logged-in user uses the plain static query. Both responses are handled by
                // common, and their total is stored in get.
                if (!user.equals(Account.user)) {
                    PlayerStaticUserDataQueryResp resp = GameBiz.getInstance()
                            .playerStaticUserDataQuery(user.getId(),
                                    StaticUserDataType.STATIC_USER_DATA_TYPE_HARVEST,
                                    id, rp.getPageSize());
                    common(resp.getHarvestInfos());
                    get = resp.getTotal();
                }
                else {
                    StaticUserDataQueryResp resp = GameBiz.getInstance()
                            .staticUserDataQuery(
                                    StaticUserDataType.STATIC_USER_DATA_TYPE_HARVEST,
                                    id, rp.getPageSize());
                    common(resp.getHarvestInfos());
                    get = resp.getTotal();
                }
            }
        }
        // Cleared after every load, so the next page on the same tab goes to the server instead of
        // replaying the cache.
        isfirst = false;
    }

    private void common(List<HarvestInfo> harList) throws GameException {
        // Appends the page to the cache and sets the resultPage field's total. A page shorter than
        // the page size sets the total to that page's length, and a full page sets MAX_VALUE. The
        // result is the page after CacheMgr.fillHarvestInfo.
        harvesList.addAll(harList);
        if (harList.size() < resultPage.getPageSize()) {
            resultPage.setTotal(harList.size());
        }
        else {
            resultPage.setTotal(Integer.MAX_VALUE);
        }
        resultPage.setResult(CacheMgr.fillHarvestInfo(harList));
    }
}
