/*
 * Shows the player's current battles, paged over the battle ids held in the brief battle cache.
 * Each showUI resets the sync flag, the result page and the adapter, then loads the first page, so
 * the ids are refreshed from the server once per showing. Every page fetches briefs for its slice
 * of ids, drops battles in state 4 or 0 and puts holy battles first. An empty list swaps in the
 * emptyShow view.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.CurrentWarAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CurrentBattleWindow extends BaseListView{

	private ViewGroup window;
	/**
	 * Whether the ids have been synced since the window was last shown.
	 */
	private boolean sync = false;
	
	@Override
	protected void bindField() {
		
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.war_log);	
		controller.addContentFullScreen(window);	
		super.init();	
		listView.setDividerHeight(3);
	}

	@Override
	public void handleItem(Object o) {

	}
	
	@Override
	public void showUI() {
		super.showUI();
		sync = false;
		// open only calls doOpen, so loading starts here, with a fresh ResultPage that restarts
		// paging from the beginning.
		resultPage = new ResultPage();
		adapter.clear();
		firstPage();
	}
	
	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if(!sync){
			Account.briefBattleInfoCache.syncBattleIdFromSer();
			sync = true;
		}
		if(Account.briefBattleInfoCache.getBattleIds().size() >0){
			// The page slices the id list. For example, 23 ids with curIndex 20 and pageSize 10
			// give an end of 30, clamped to 23, so subList(20, 23) covers three ids.
			int start = resultPage.getCurIndex() ;
			int end = start + resultPage.getPageSize();
			if(end > Account.briefBattleInfoCache.getBattleIds().size()){
				end = Account.briefBattleInfoCache.getBattleIds().size();
			}
			List<BriefBattleInfoClient> infos = Account.briefBattleInfoCache.getBriefBattleInfos(Account.briefBattleInfoCache.getBattleIds().subList(start, end));
			Iterator<BriefBattleInfoClient> iter = infos.iterator();
			while(iter.hasNext()){
				BriefBattleInfoClient bfic = iter.next();
				// 去掉状态为 4 或 0 的战斗
				if(bfic.getState() == 4 || bfic.getState() == 0){
					iter.remove();
				}
			}
			// Collections.sort is stable, so battles with the same holy status keep their fetched
			// order.
			Collections.sort(infos,new HolyFirst());
			// The total counts all ids, including battles filtered out of this page.
			resultPage.setTotal(Account.briefBattleInfoCache.getBattleIds().size());
			resultPage.setResult(infos);
		}else{
			List<BriefBattleInfoClient> infos = new ArrayList<BriefBattleInfoClient>();
			resultPage.setTotal(infos.size());
			resultPage.setResult(infos);
		}
	}
	
	public void open(){
		doOpen();
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new CurrentWarAdapter();
	}
	
	@Override
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	class HolyFirst implements Comparator<BriefBattleInfoClient>{
		public int compare(BriefBattleInfoClient lhs,BriefBattleInfoClient rhs){
			// Returns -1 when only lhs is holy, 1 when only rhs is holy, and 0 otherwise.
			if(CacheMgr.holyPropCache.isHoly(lhs.getBattleid()) && !CacheMgr.holyPropCache.isHoly(rhs.getBattleid())){
				return -1;
			}else if(!CacheMgr.holyPropCache.isHoly(lhs.getBattleid()) && CacheMgr.holyPropCache.isHoly(rhs.getBattleid())){
				return 1;
			}else{
				return 0;
			}
		}
	}
}
