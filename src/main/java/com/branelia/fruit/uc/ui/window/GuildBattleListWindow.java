/*
 * Shows a full-screen list of battles for one fief. open stores the fief summary and a user's
 * battle id info before doOpen and firstPage. The first fetch collects the qualifying battle ids
 * once. Each page then asks GameBiz for brief info on just that slice of ids, converts the results
 * and fills in fief and user details from BriefBattleInfoCache. After each update the list is
 * swapped for an empty-state text when nothing was loaded.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.BriefBattleInfoCache;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefBattleInfoClient;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.OtherUserBattleIdInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.protos.BaseBattleIdInfo;
import com.branelia.fruit.uc.protos.BriefBattleInfo;
import com.branelia.fruit.uc.ui.adapter.GuildBattleAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GuildBattleListWindow extends BaseListView{
	private ViewGroup window;
	private ObjectAdapter adapter;
	/**
	 * Built lazily on the first fetch and kept for later pages; a new open call does not rebuild
	 * it.
	 */
	private List<Long> battleIds;
	private BriefFiefInfoClient bfic;
	private OtherUserBattleIdInfoClient oubiic;
	
	@Override
	public void init() {
		window = (ViewGroup) controller.inflate(R.layout.guild_battle_list);
		// Added full screen, so destory must remove it with removeContentFullScreen.
		controller.addContentFullScreen(window);
		super.init();
	}
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		super.destory();
	}
	
	@Override
	protected void bindField() {
		
	}
	
	@Override
	protected View getPopupView() {
		return window;
	}

	public void open(BriefFiefInfoClient bfic, OtherUserBattleIdInfoClient oubiic){
		this.bfic = bfic;
        this.oubiic = oubiic;
        doOpen();
        firstPage();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		adapter = new GuildBattleAdapter(bfic);
		return adapter;
	}

	@Override
	public void handleItem(Object o) {
		
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		if (battleIds == null) {
			battleIds = new ArrayList<Long>();
			// A null oubiic leaves the list empty, giving a total of 0. Only ids above 0 whose
			// flag equals 1 are kept.
			if (oubiic != null) {
				for (BaseBattleIdInfo info : oubiic.getInfos()) {
					if (info.getBattleid() > 0
							&& info.getFlag().intValue() == 1) {
						battleIds.add(info.getBattleid());
					}
				}
			}
		}
		int start = resultPage.getCurIndex();
		// Example: 8 ids, pageSize 5, curIndex 5 clamps end to 8, so 3 ids go to the server in one
		// query.
		int end = start + resultPage.getPageSize();
		if (end > battleIds.size()) {
			end = battleIds.size();
		}

		if (start > end) {
			resultPage.setResult(new ArrayList());
			resultPage.setTotal(battleIds.size());
		} else {
			List<BriefBattleInfo> briefBattleInfos = GameBiz.getInstance()
					.briefBattleInfoQuery(
							battleIds.subList(start, end));
			List<BriefBattleInfoClient> bbics = new ArrayList<BriefBattleInfoClient>();
			for (BriefBattleInfo bbi : briefBattleInfos) {
				bbics.add(BriefBattleInfoClient.convert(bbi));
			}
			// Fief and user details are filled in after conversion so each row can render without
			// further lookups.
			BriefBattleInfoCache.fillBriefFiefInfoClient(bbics);
			BriefBattleInfoCache.fillUsers(bbics);
			resultPage.setResult(bbics);
			resultPage.setTotal(battleIds.size());
		}
	}
	
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o){
		// Hides the list and shows empty_desc when the adapter holds nothing, and switches back
		// otherwise.
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window,R.id.empty_desc);
		}
		else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window,R.id.empty_desc);
		}
	}
}
