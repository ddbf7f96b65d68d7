/*
 * Shows the heroes stationed in one fief of another player, full screen. getServerData queries the
 * fief, gathers its main hero id (when the id is positive) and any secondary hero ids, then
 * fetches those heroes' details for the fief's owner. The heroes are sorted best first. After each
 * update, either the list or an empty notice is shown.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BriefFiefInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.OtherFiefInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.OtherHeroAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OtherHeroListWindow extends BaseListView implements CallBack {
	
	protected ViewGroup window;
	/**
	 * Fief passed to open(); getAdapter and getServerData read it.
	 */
	private BriefFiefInfoClient briefFiefInfoClient;

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.other_hero_list);
		controller.addContentFullScreen(window);
		super.init();
		// Runs after super.init(), where the inherited listView is used.
		listView.setDividerHeight(3);
	}

	@Override
	protected void destory() {
		super.destory();
		// The base teardown runs before the view is removed from the full-screen container.
		controller.removeContentFullScreen(window);
	}

	protected ObjectAdapter getAdapter() {
		return new OtherHeroAdapter(briefFiefInfoClient);
	}

	
	protected View getPopupView() {		
		return window;
	}
	
	public void open(BriefFiefInfoClient briefFiefInfoClient){
		this.briefFiefInfoClient = briefFiefInfoClient;
		doOpen();
		
		firstPage();
	}
	
	protected void updateUI(){	
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}

	private void dealwithEmptyAdpter(ObjectAdapter o){
		// The list and the emptyShow view are toggled so that exactly one of them is visible.
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{		
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	public void showUI() {
		super.showUI();
	}

	@Override
	public void handleItem(Object o) {		
		
	}

	/**
	 * For an NPC owner nothing is queried and the page stays unchanged.
	 */
	public void getServerData(ResultPage resultPage) throws GameException {
		//不能给NPC发送领地信息请求
		if (!User.isNPC(briefFiefInfoClient.getUserId())) {
			List<Long> list = new ArrayList<Long>();
			
			OtherFiefInfoClient ofic = GameBiz.getInstance()
					.otherFiefInfoQuery(briefFiefInfoClient.getId());
			
			if (ofic.getHeroInfo()!=null && ofic.getHeroInfo().getId() > 0)
				list.add(ofic.getHeroInfo().getId());			
			
			if(ofic.getSecondHeroInfosCount()>0){
				for(HeroIdInfoClient info :ofic.getSecondHeroInfos())
					list.add(info.getId());
			}
			
			List<OtherHeroInfoClient> ohics = GameBiz.getInstance().otherUserHeroInfoQuery(briefFiefInfoClient.getUserId(), list);
			sort(ohics);
			resultPage.setResult(ohics);
			// The total is the number of requested ids, not the number of heroes returned.
			resultPage.setTotal(list.size());
		}
	}
	
	protected void sort(List<OtherHeroInfoClient> list){
		// Orders by quality, highest first, then by level, highest first. For example, quality 4
		// comes before quality 3, and at equal quality, level 20 comes before level 10.
		Collections.sort(list, new Comparator<OtherHeroInfoClient>() {
			public int compare(OtherHeroInfoClient o1, OtherHeroInfoClient o2) {
				if(o2.getHeroQuality().getQuality()>o1.getHeroQuality().getQuality())
					return 1;
				else if(o2.getHeroQuality().getQuality()<o1.getHeroQuality().getQuality())
					return -1;
				else
					return o2.getLevel() - o1.getLevel() ;
			}									
		});
	}

	public void onCall() {
		
	}	

}
