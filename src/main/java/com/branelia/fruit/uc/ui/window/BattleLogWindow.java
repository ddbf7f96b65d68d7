/*
 * Shows three tabs of logs (attack battle logs, troop logs and defend battle logs) in one paged
 * list. It keeps a cache list and a more-to-fetch flag per tab, so switching back to a tab redraws
 * from memory. select marks a tab and calls firstPage, which either refills the adapter from that
 * tab's cache or starts a fetch. getServerData asks the server for the entries after the tab's
 * last cached id, converts the reply, appends it to the cache and clears the flag once a short
 * page arrives. updateUI also swaps between the list and an empty-state message.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.branelia.fruit.uc.Constants;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.StaticUserDataQueryResp;
import com.branelia.fruit.uc.model.BattelLogClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.protos.BriefBattleLogInfo;
import com.branelia.fruit.uc.protos.StaticUserDataType;
import com.branelia.fruit.uc.protos.TroopLogInfo;
import com.branelia.fruit.uc.ui.adapter.BattelLogAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleLogWindow extends BaseListView implements View.OnClickListener{
    private ViewGroup window;
    private TextView emptyDesc;

    private ImageButton[] tabs;
    /**
     * Starts at -1 so no tab counts as current until select sets one.
     */
    private int index = -1;
    
    private int[] tabBg = { R.drawable.button_bg, R.drawable.button_bg_press };
    private int[] tabChars = { R.drawable.battle_btn, R.drawable.troop_btn,R.drawable.battle_assaulted };
    /**
     * True while the matching tab may still have entries on the server; getServerData sets it
     * false once a page comes back shorter than the page size.
     */
    private boolean needFetchBattleLog;    
    private boolean needFetchTroopLog;
    private boolean needFetchAssaultedLog;
    /**
     * Per-tab caches of everything fetched so far, in fetch order; the last entry's id is the
     * cursor for the next request.
     */
    private List<BattelLogClient> batteleLogList = new ArrayList<BattelLogClient>();
    private List<BattelLogClient> troopLogList = new ArrayList<BattelLogClient>();
    private List<BattelLogClient> assaultedLogList = new ArrayList<BattelLogClient>();
    
    @Override
    protected void init(){
        window = (ViewGroup) controller.inflate(R.layout.battle_log);
        controller.addContentFullScreen(window);
        
        tabs = new ImageButton[3];
        tabs[0] = (ImageButton) window.findViewById(R.id.battleLog);
        tabs[1] = (ImageButton) window.findViewById(R.id.trooplog);
        tabs[2] =  (ImageButton) window.findViewById(R.id.assaultedlog);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        tabs[2].setOnClickListener(this);
        
        emptyDesc = (TextView)window.findViewById(R.id.emptyDesc);

        // All flags start true and all caches start empty, so each tab asks the server the first
        // time it is shown.
        needFetchBattleLog = true;
        needFetchTroopLog = true;
        needFetchAssaultedLog = true;
    	super.init();
        listView.setDividerHeight(3);

    }
    
    
    @Override
    protected ObjectAdapter getAdapter(){
    	return new BattelLogAdapter();
    }
    		
    /**
     * target is a tab index, 0 to 2, matching the tabs array.
     */
    public void open(int target){
        controller.getPokeUI().clearBattle();
        doOpen();
        select(target);
    }
    
    private void select(int index) {
        ViewUtil.selectTab(tabs, tabChars, tabBg, index,
                Constants.CHAR_OFFESET, Constants.CHAR_OFFESET_PRESS);
        this.index = index;
        firstPage();
    }

    /**
     * For a cached tab, the page index is set to the cache size. The total is Integer.MAX_VALUE
     * while more may exist, so scrolling keeps fetching, or the cache size once the server is
     * exhausted; e.g. 14 cached rows after a short page give a total of 14. An empty cache falls
     * through to fetchData.
     */
    @Override
    protected void firstPage() {
    	resultPage = new ResultPage();
    	adapter.clear();
    	adapter.notifyDataSetChanged();
    	if(index == 0){
    		if(!batteleLogList.isEmpty()){
    	    	adapter.addItem(batteleLogList);
    	    	resultPage.setCurIndex(batteleLogList.size());
    	    	if(needFetchBattleLog){
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}else{
    	    		resultPage.setTotal(batteleLogList.size());
    	    	}
    	    	adapter.notifyDataSetChanged();
    	    	dealwithEmptyAdpter(adapter);
    	    	setTitle(resultPage.getTotal());
        		return;
    		}
    	}else if(index == 1) {
    		if(!troopLogList.isEmpty()){
    	    	adapter.addItem(troopLogList);
    	    	resultPage.setCurIndex(troopLogList.size());
    	    	if(needFetchTroopLog){
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}else{
    	    		resultPage.setTotal(troopLogList.size());
    	    	}
    	    	adapter.notifyDataSetChanged();
    	    	dealwithEmptyAdpter(adapter);
    	    	setTitle(resultPage.getTotal());
        		return;
    		}
    	}else if(2 == index){
    		if(!assaultedLogList.isEmpty()){
    	    	adapter.addItem(assaultedLogList);
    	    	resultPage.setCurIndex(assaultedLogList.size());
    	    	if(needFetchAssaultedLog){
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}else{
    	    		resultPage.setTotal(assaultedLogList.size());
    	    	}
    	    	adapter.notifyDataSetChanged();
    	    	dealwithEmptyAdpter(adapter);
    	    	setTitle(resultPage.getTotal());
        		return;
    		}
    	}
    	fetchData();
    }
    
    
	/**
	 * Only the current tab is queried, and only while its flag is set. With page size 10, a full
	 * page of 10 keeps the total at Integer.MAX_VALUE. A page of 4 after 10 cached sets the total
	 * to 14 and clears the flag, so later calls do nothing for that tab. The new rows are also
	 * stored as the page result for updateUI.
	 */
	@Override
	public void getServerData(ResultPage resultPage)throws GameException {
		if(index == 0){
    		if(needFetchBattleLog){
    			// Cursor is the id of the last cached entry, or 0 when nothing is cached.
    			long id = getLastLogId(batteleLogList);
    	    	List<BattelLogClient> lics = askServer(resultPage,id,StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK);
    	    	if(lics != null){
    	    		batteleLogList.addAll(lics);
    	    	}
    	    	if(lics.size() < resultPage.getPageSize()){
    	    		resultPage.setTotal(batteleLogList.size());
    	    		needFetchBattleLog = false;
    	    	}else{
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}
    	    	resultPage.setResult(lics);
    		} 
    	} else if(1 == index){
    		if(needFetchTroopLog){
    			long id = getLastLogId(troopLogList);
    	    	List<BattelLogClient> lics = askServer(resultPage,id,StaticUserDataType.STATIC_USER_DATA_TYPE_TROOP_LOG);
    	    	if(lics != null){
    	    		troopLogList.addAll(lics);
    	    	}
    	    	if(lics.size() < resultPage.getPageSize()){
    	    		resultPage.setTotal(troopLogList.size());
    	    		needFetchTroopLog = false;
    	    	}else{
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}
    	    	resultPage.setResult(lics);
    		}
    	}else if(2 == index){
    		if(needFetchAssaultedLog){
    			long id = getLastLogId(assaultedLogList);
    	    	List<BattelLogClient> lics = askServer(resultPage,id,StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND);
    	    	if(lics != null){
    	    		assaultedLogList.addAll(lics);
    	    	}
    	    	if(lics.size() < resultPage.getPageSize()){
    	    		resultPage.setTotal(assaultedLogList.size());
    	    		needFetchAssaultedLog = false;
    	    	}else{
    	    		resultPage.setTotal(Integer.MAX_VALUE);
    	    	}
    	    	resultPage.setResult(lics);
    		}
    	}

	}

    @Override
    protected void updateUI() {
        super.updateUI();
        dealwithEmptyAdpter(adapter);
    }
    
    /**
     * Tabs 0 and 2 share the battle-log message and tab 1 uses the troop-log one; the list and the
     * emptyShow view are never visible together.
     */
    private void dealwithEmptyAdpter(ObjectAdapter o){
    	if(o.isEmpty()){
    		ViewUtil.setGone(listView);
			if(index == 0 || 2 == index){
    			emptyDesc.setText("没有战争日志");
    		}else {
    			emptyDesc.setText("没有部队日志");
    		}
			ViewUtil.setVisible(window, R.id.emptyShow);
    	}else{
    		ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
    	}
    }
    
    @Override
    public void handleItem(Object o) {

    }
    
    @Override
    protected View getPopupView() {
        return window;
    }
    
    @Override
    public void onClick(View v) {
        // indexOf gives -1 for a view that is not a tab; clicking the tab already shown is ignored
        // so its list is not rebuilt.
        int index = ViewUtil.indexOf(tabs, v);
        if (index != -1 && this.index != index) {
            select(index);
        }
    }
    
    /**
     * Users are resolved after the whole batch is converted, so fillUsers can look them up in one
     * pass.
     */
    private List<BattelLogClient> convertBatteleLog(List<BriefBattleLogInfo> lics) throws GameException{
    	List<BattelLogClient> logList = new ArrayList<BattelLogClient>();
    	for(BriefBattleLogInfo bbli : lics){
    		addList(logList,bbli);
    	}
    	
    	fillUsers(logList);
    	
    	return logList;
    }
    
    public void addList(List<BattelLogClient> logList, BriefBattleLogInfo bbli){
    	BattelLogClient blc = new BattelLogClient();
    	blc.convert(bbli);
    	logList.add(blc);
    }
    
    /**
     * Unlike battle logs, troop entries do not go through fillUsers; each takes the id, time and
     * raw record, then toTroopDetail is called.
     */
    private List<BattelLogClient> convertroopLog(List<TroopLogInfo> lics){
    	
    	List<BattelLogClient> logList = new ArrayList<BattelLogClient>();
    	BattelLogClient blc = null;
    	
    	for(TroopLogInfo tl : lics){
    		blc = new BattelLogClient();
    		blc.setId(tl.getId());
    		blc.setType(2);
    		blc.setTime(tl.getTime());
    		blc.setLogInfo(tl);
    		blc.toTroopDetail();
    		logList.add(blc);
    	}
    	
    	return logList;
    }
    
    /**
     * Gathers the distinct non-NPC attacker and defender ids and loads them with one userCache.get
     * call. It then sets each side from npcCache for NPC ids, or by looking the id up in the
     * loaded list. Each entry then runs analysisBattleDetail(0).
     */
    public static void fillUsers(List<BattelLogClient> infos) throws GameException {
		List<Integer> userids = new ArrayList<Integer>();

		for (BattelLogClient info : infos) {
			if (!User.isNPC(info.getAttackUserId())
					&& !userids.contains(info.getAttackUserId())) {
				userids.add(info.getAttackUserId());
			}

			if (!User.isNPC(info.getDefendUserId())
					&& !userids.contains(info.getDefendUserId())) {
				userids.add(info.getDefendUserId());
			}
		}

		List<User> users = CacheMgr.userCache.get(userids);
		for (BattelLogClient info : infos){
			if(User.isNPC(info.getDefendUserId())){
				info.setDefendUser(CacheMgr.npcCache.getNpcUser(info.getDefendUserId()));
			}else{
				info.setDefendUser(CacheMgr.getUserById(info.getDefendUserId(), users));
			}
			if(User.isNPC(info.getAttackUserId())){
				info.setAttackUser(CacheMgr.npcCache.getNpcUser(info.getAttackUserId()));
			}else{
				info.setAttackUser(CacheMgr.getUserById(info.getAttackUserId(), users));
			}
			
			info.analysisBattleDetail(0);
		}
	}

    /**
     * Asks for up to a page of entries after id. The attack and defend types share the battle-log
     * conversion, the troop type uses its own, and any other type returns null.
     */
    private List<BattelLogClient> askServer(ResultPage resultPage,long id,StaticUserDataType type) throws GameException{
    	StaticUserDataQueryResp resp = 
    		GameBiz.getInstance().staticUserDataQuery(type, id,resultPage.getPageSize());
    	if(type == StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK || 
    	   type == StaticUserDataType.STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND){
    		return convertBatteleLog(resp.getBriefBattleLogs());
    	}else if(type == StaticUserDataType.STATIC_USER_DATA_TYPE_TROOP_LOG){
    		return convertroopLog(resp.getTroopLogInfos());
    	}
    	return null;
    }
    
    private long getLastLogId(List<BattelLogClient> list){
    	if(list == null || list.isEmpty()) return 0;
    	return list.get(list.size() - 1).getId();
    }

    @Override
    protected void destory() {
        controller.removeContentFullScreen(window);
    }

	@Override
	protected void bindField() {
	}
}
