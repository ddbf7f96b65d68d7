/*
 * Presents four paged logs (poke, farm, manor, present) in one list with tab buttons, and keeps
 * each tab's fetched entries so that returning to a tab replays them. Each tab has its own cache
 * list and needFetch flag. select sets index and calls firstPage, which replays the cache or else
 * calls fetchData. getServerData requests the next page from the server, using the last cached id
 * as the cursor. updateUI appends a fetched page to the adapter. The open overloads map the public
 * target constants to tab indices and can pop a tip for one entry. guide opens the window with one
 * locally built sample entry.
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
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.LogInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.LogInfo;
import com.branelia.fruit.uc.protos.ReturnEffectInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.UserLogAdapter;
import com.branelia.fruit.uc.ui.alert.GiftReceivedTip;
import com.branelia.fruit.uc.ui.alert.GuildInviteLogTip;
import com.branelia.fruit.uc.ui.alert.PokeLogTip;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLogWindow extends BaseListView implements View.OnClickListener {

    /**
     * Targets for open(int). POKE to PRESENT map to tab indices 0 to 3, so MANOR (3) selects tab
     * 2.
     */
    public static final int POKE = 1;
    public static final int LOG = 2;
    public static final int MANOR = 3;
    public static final int PRESENT = 4;

    private ViewGroup window;

    private ObjectAdapter adapter;

    /**
     * Each needFetch flag stays true until the server returns a page shorter than the page size
     * for that tab. From then on, that tab's cache is treated as complete and no further requests
     * are made.
     */
    private boolean needFetchFarmLog;

    private boolean needFetchPokeLog;

    private boolean needFetchManorLog;

    private boolean needFetchPresentLog;

    /**
     * Per-tab caches that live while the window is open and are cleared in destory. firstPage
     * replays them instead of asking the server again.
     */
    private List<LogInfoClient> farmLogs;

    private List<LogInfoClient> pokeLogs;

    private List<LogInfoClient> manorLogs;

    private List<LogInfoClient> presentLogs;

    /**
     * Tab buttons in the same order as tabChars, so tab i uses tabChars[i]. ViewUtil.indexOf maps
     * a clicked view back to that index.
     */
    private ImageButton[] tabs;

    private int[] tabBg = new int[] { R.drawable.button_bg,
            R.drawable.button_bg_press };

    private int[] tabChars = new int[] { R.drawable.gerendongtai,
            R.drawable.nongchangrizhi, R.drawable.zhuangyuanrizhi,R.drawable.give };

    private int index;

    @Override
    protected void init() {
        window = (ViewGroup) controller.inflate(R.layout.user_log);
        controller.addContent(window);
        farmLogs = new ArrayList<LogInfoClient>();
        pokeLogs = new ArrayList<LogInfoClient>();
        manorLogs = new ArrayList<LogInfoClient>();
        presentLogs = new ArrayList<LogInfoClient>();
        // Starting at -1 means no tab counts as selected, so the first click on any of tabs 0 to 3
        // passes the check in onClick.
        index = -1;
        // All four flags start true, so the first visit to each tab goes to the server.
        needFetchFarmLog = true;
        needFetchPokeLog = true;
        needFetchManorLog = true;
        needFetchPresentLog = true;
        adapter = new UserLogAdapter();
        tabs = new ImageButton[4];
        tabs[0] = (ImageButton) window.findViewById(R.id.pokeLog);
        tabs[0].setOnClickListener(this);
        tabs[1] = (ImageButton) window.findViewById(R.id.log);
        tabs[1].setOnClickListener(this);
        tabs[2] = (ImageButton) window.findViewById(R.id.manorLog);
        tabs[2].setOnClickListener(this);
        tabs[3] = (ImageButton) window.findViewById(R.id.presentLog);
        tabs[3].setOnClickListener(this);
        super.init();
    }

    @Override
    protected void destory() {
        farmLogs.clear();
        pokeLogs.clear();
        manorLogs.clear();
        presentLogs.clear();
        controller.removeContent(window);
        super.destory();
    }

    @Override
    protected void bindField() {
    }

    @Override
    protected String getFooterViewText() {
        return StringUtil.color("最多保存200条记录", "white");
    }

    @Override
    protected View getPopupView() {
        return window;
    };

    public void open(int target) {
        controller.getPokeUI().clearPokeOrGift();
        doOpen();
        // A target outside the four constants opens the window without selecting a tab. index and
        // the list stay as they were.
        if (POKE == target) {
            select(0);
        }
        else if (LOG == target) {
            select(1);
        }
        else if (MANOR == target) {
            select(2);
        }
        else if (PRESENT == target) {
            select(3);
        }
    }

    public void open(int target, LogInfoClient log) {
        open(target);
        // Type 16 entries open a gift-received tip. Type 4 entries branch to a guild-invite tip, a
        // kick-out alert, a make-over alert or a poke tip, in that order of checks. Every other
        // type uses the controller's generic log tip.
        if(log.getLogInfo().getType().intValue() == 16){
            new GiftReceivedTip(Account.user).show(log, GiftReceivedTip.Type.VISIBLE_POKELAYOUT);
        }else if (log.getLogInfo().getType().intValue() == 4) {
            if (log.isGuild()) {
                new GuildInviteLogTip().show(log);
            }
            else if(log.isKickOut()){
                controller.alert(log.getKickOutLogDesc(), false);
            }
            else if(log.isMakeOver()){
                controller.alert(log.getMakeOverLogDesc(), true);
            }
            else {
                new PokeLogTip().show(log);
            }
        }
        else {
            Config.getController().getLogTip().show(log);
        }
    }

    /**
     * this.index must be set before firstPage, because firstPage and getServerData both branch on
     * it to pick the tab's cache and flag.
     */
    private void select(int index) {
        ViewUtil.selectTab(tabs, tabChars, tabBg, index, Constants.CHAR_OFFESET,
                Constants.CHAR_OFFESET_PRESS);
        this.index = index;
        firstPage();
    }

    @Override
    protected ObjectAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void firstPage() {
        // A fresh ResultPage resets paging for the newly selected tab. Clearing the adapter keeps
        // the previous tab's entries from staying in the list.
        resultPage = new ResultPage();
        adapter.clear();
        if (index == 0) {
            if (!pokeLogs.isEmpty()) {
                adapter.addItem(pokeLogs);
                adapter.notifyDataSetChanged();
                // Cached entries become the current position. While the tab's flag is still true,
                // the total is Integer.MAX_VALUE so more pages can be requested. For example, 40
                // cached with the flag true gives curIndex 40 and total MAX_VALUE; with the flag
                // false the total is 40.
                resultPage.setCurIndex(pokeLogs.size());
                if (needFetchPokeLog)
                    resultPage.setTotal(Integer.MAX_VALUE);
                else
                    resultPage.setTotal(pokeLogs.size());
                setTitle(resultPage.getTotal());
                return;
            }
        }
        else if (index == 1) {
            if (!farmLogs.isEmpty()) {
                adapter.addItem(farmLogs);
                adapter.notifyDataSetChanged();
                resultPage.setCurIndex(farmLogs.size());
                if (needFetchFarmLog)
                    resultPage.setTotal(Integer.MAX_VALUE);
                else
                    resultPage.setTotal(farmLogs.size());
                setTitle(resultPage.getTotal());
                return;
            }
        }
        else if (index == 2) {
            if (!manorLogs.isEmpty()) {
                adapter.addItem(manorLogs);
                adapter.notifyDataSetChanged();
                resultPage.setCurIndex(manorLogs.size());
                if (needFetchManorLog)
                    resultPage.setTotal(Integer.MAX_VALUE);
                else
                    resultPage.setTotal(manorLogs.size());
                setTitle(resultPage.getTotal());
                return;
            }
        }
        else if (index == 3) {
            if (!presentLogs.isEmpty()) {
                adapter.addItem(presentLogs);
                adapter.notifyDataSetChanged();
                resultPage.setCurIndex(presentLogs.size());
                if (needFetchPresentLog)
                    resultPage.setTotal(Integer.MAX_VALUE);
                else
                    resultPage.setTotal(presentLogs.size());
                setTitle(resultPage.getTotal());
                return;
            }
        }

        // Reached when the selected tab's cache is empty or index is outside 0 to 3, so the first
        // page is loaded through fetchData.
        fetchData();
    }

    protected void updateUI() {
        List ls = resultPage.getResult();
        setTitle(resultPage.getTotal());
        if (ls != null && ls.size() != 0) {
            // The page and the adapter's current content go through ListUtil.deleteRepeat before
            // the page is appended.
            ListUtil.deleteRepeat(ls, adapter.getContent());
            adapter.addItem(ls);
        }
        // The page index advances by the number of entries fetched. The result is then cleared, so
        // the same page is not added again on a later update.
        resultPage.addIndex(ls.size());
        resultPage.clearResult();
        adapter.notifyDataSetChanged();
    }

    public void getServerData(ResultPage rp) throws GameException {
        List<LogInfoClient> lics;
        if (index == 0) {
            // The cursor is the id of the last cached entry, or 0 for an empty cache. When the
            // tab's flag is false, nothing is requested and rp is left untouched.
            long id = getLastLogId(pokeLogs);
            if (needFetchPokeLog) {
                lics = this.askServer(rp, id,
                        StaticUserDataType.STATIC_USER_DATA_TYPE_LOG);
                pokeLogs.addAll(lics);
                // A short page ends the tab: the total becomes the whole cache size and the flag
                // is cleared. A full page sets MAX_VALUE so another page can follow. For example,
                // with page size 20, returning 13 entries after 40 cached gives a total of 53.
                if (lics.size() < rp.getPageSize()) {
                    rp.setTotal(pokeLogs.size());
                    needFetchPokeLog = false;
                }
                else {
                    rp.setTotal(Integer.MAX_VALUE);
                }
                rp.setResult(lics);
            }
        }
        else if (index == 1) {
            long id = getLastLogId(farmLogs);
            if (needFetchFarmLog) {
                lics = this.askServer(rp, id,
                        StaticUserDataType.STATIC_USER_DATA_TYPE_FARM_LOG);
                farmLogs.addAll(lics);
                if (lics.size() < rp.getPageSize()) {
                    rp.setTotal(farmLogs.size());
                    needFetchFarmLog = false;
                }
                else {
                    rp.setTotal(Integer.MAX_VALUE);
                }
                rp.setResult(lics);
            }
        }
        else if (index == 2) {
            long id = getLastLogId(manorLogs);
            if (needFetchManorLog) {
                lics = this
                        .askServer(rp, id,
                                StaticUserDataType.STATIC_USER_DATA_TYPE_BUILDING_LOG);
                manorLogs.addAll(lics);
                if (lics.size() < rp.getPageSize()) {
                    rp.setTotal(manorLogs.size());
                    needFetchManorLog = false;
                }
                else {
                    rp.setTotal(Integer.MAX_VALUE);
                }
                rp.setResult(lics);
            }
        }
        else if (index == 3) {
            long id = getLastLogId(presentLogs);
            if (needFetchPresentLog) {
                lics = this
                        .askServer(rp, id,
                                StaticUserDataType.STATIC_USER_DATA_TYPE_PRESENT_LOG);
                presentLogs.addAll(lics);
                if (lics.size() < rp.getPageSize()) {
                    rp.setTotal(presentLogs.size());
                    needFetchPresentLog = false;
                }
                else {
                    rp.setTotal(Integer.MAX_VALUE);
                }
                rp.setResult(lics);
            }
        }
    }

    private List<LogInfoClient> askServer(ResultPage rp, long id,
            StaticUserDataType type) throws GameException {
        StaticUserDataQueryResp resp = GameBiz.getInstance()
                .staticUserDataQuery(type, id, rp.getPageSize());
        List<LogInfoClient> lics = resp.getLogInfos();
        if (!lics.isEmpty()) {
            CacheMgr.fillActionLog(lics);
            CacheMgr.fillLogUser(lics);
            CacheMgr.fillLogGuild(lics);
        }
        return lics;
    }

    private long getLastLogId(List<LogInfoClient> list) {
        // Returns 0 for a null or empty list, otherwise the id of the last entry's LogInfo.
        return list == null || list.isEmpty() ? 0 : list.get(list.size() - 1)
                .getLogInfo().getId();
    }

    @Override
    public void onClick(View v) {
        int index = ViewUtil.indexOf(tabs, v);
        // Clicks on views that are not tabs (index -1), or on the tab already selected, are
        // ignored, so the current list is not reloaded.
        if (index == -1 || this.index == index)
            return;
        select(index);
    }

    @Override
    public void handleItem(Object obj) {
    }
    
    /**
     * 引导：打开日志并在列表中插入一条示例礼物日志
     * @param target 选中的标签页
     * @param user 礼物的发送者
     */
    public void guide(int target, User user) {
        // Only the tab visuals change here. index is not updated and firstPage is not called, so
        // the list gets just the sample entry, appended to whatever the adapter already holds.
        controller.getPokeUI().clearPokeOrGift();
        doOpen();
        ViewUtil.selectTab(tabs, tabChars, tabBg, target,
                Constants.CHAR_OFFESET,
                Constants.CHAR_OFFESET_PRESS);
        LogInfoClient logInfoClient = new LogInfoClient();
        logInfoClient.setFromUser(user);
        ReturnEffectInfo returnEffectInfo = new ReturnEffectInfo().setField(7).setValue(39324720562177L);
        List<ReturnEffectInfo> infos = new ArrayList<ReturnEffectInfo>();
        infos.add(returnEffectInfo);
        // The sample's type is 16, the same type open routes to the gift tip. Its passive id is
        // the logged-in user, and its time is server time divided by 1000 minus 60, one minute
        // before now.
        LogInfo logInfo = new LogInfo().setType(16).setStid(605).setScheme(0).setPassive(Account.user.getId())
                .setTime((int) (Config.serverTime() / 1000 - 60)).setContext("愿我们的友谊如这红酒一般，细腻甜美，越藏越珍贵!")
                .setReisList(infos);
        logInfoClient.setLogInfo(logInfo);
        ArrayList<LogInfoClient> list = new ArrayList<LogInfoClient>();
        list.add(logInfoClient);
        try {
            // A failure while filling action data is only printed, so the sample entry is still
            // added and shown.
            CacheMgr.fillActionLog(list);
        } catch (GameException e) {
            e.printStackTrace();
        } 
        adapter.addItem(list);
        adapter.notifyDataSetChanged();
    }

}
