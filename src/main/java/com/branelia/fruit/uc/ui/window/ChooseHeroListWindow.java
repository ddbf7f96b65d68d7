/*
 * Shows a paged list of heroes to choose from, built once per window from local caches. Given a
 * fief, the candidates are that fief's main hero and secondary heroes as found in the hero cache.
 * Otherwise they are the heroes in the latest cache with fiefid 0. The list is sorted and handed
 * to the result page, and updateUI swaps in an empty-state view when the adapter has no items. The
 * open that takes a type also configures the ChooseHeroAdapter and replaces the title text.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.FiefHeroInfoClient;
import com.branelia.fruit.uc.model.HeroIdInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.model.RichFiefInfoClient;
import com.branelia.fruit.uc.ui.adapter.ChooseHeroAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseHeroListWindow extends BaseListView{

	private ViewGroup window;
	
	private HeroInfoClient heroInfoClient;
	
	// 可选择的英雄
	private List<HeroInfoClient> list;
	
	private BaseBriefFiefInfoClient briefFiefInfoClient;
	
	private ManorInfoClient manorInfoClient;
	
	@Override
	protected void init() {
		// The layout is inflated and added before super.init, and the inherited listView is styled
		// only after it returns.
		window = (ViewGroup) controller.inflate(R.layout.choose_hero_list);	
		controller.addContentFullScreen(window);	
		super.init();
		listView.setDividerHeight(3);
	}

	@Override
	protected ObjectAdapter getAdapter() {
		// Each open assigns heroInfoClient before doOpen, so the hero is in place whenever the
		// adapter is built afterwards.
		return new ChooseHeroAdapter(heroInfoClient);
	}

	public void open(BaseBriefFiefInfoClient briefFiefInfoClient, HeroInfoClient heroInfoClient){
		this.briefFiefInfoClient = briefFiefInfoClient;
		this.heroInfoClient = heroInfoClient;
		doOpen();
		firstPage();
	}

	public void open(int type,BaseBriefFiefInfoClient briefFiefInfoClient, HeroInfoClient heroInfoClient){
		this.briefFiefInfoClient = briefFiefInfoClient;
		this.heroInfoClient = heroInfoClient;
		doOpen();
		// The adapter is configured only if it exists by this point; type and fief are set before
		// firstPage so the first page is built with them.
		if(adapter != null){
			((ChooseHeroAdapter)adapter).setType(type);
			((ChooseHeroAdapter)adapter).setBriefFiefInfoClient(briefFiefInfoClient);
			ViewUtil.setText(window.findViewById(R.id.title), "设置一个守城将领,守城将领会随军团抵御进攻");
		}
		firstPage();
	}
	
	public void open(ManorInfoClient mic, HeroInfoClient heroInfoClient){
		this.manorInfoClient = mic;
		this.heroInfoClient = heroInfoClient;
		doOpen();
		firstPage();
	}
	
	protected void updateUI() {
		super.updateUI();
		dealwithEmptyAdpter(adapter);
	}
	
	/**
	 * Hides the list and shows emptyShow when the adapter has no items, and does the reverse
	 * otherwise.
	 */
	private void dealwithEmptyAdpter(ObjectAdapter o){
		if(o.isEmpty()){
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(window, R.id.emptyShow);
		}else{
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(window, R.id.emptyShow);
		}
	}
	
	
	@Override
	protected void destory() {
		super.destory();
		// Removes the full-screen content that init added, after the base class cleanup.
		controller.removeContentFullScreen(window);
	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The list is built on the first call only, and later calls leave resultPage untouched.
		// Every candidate therefore arrives in the first result, with the total set to the list
		// size.
		if(list == null){
			List<HeroInfoClient> tempList = Account.heroInfoCache.getLatest();
			list = new ArrayList<HeroInfoClient>();
			if(briefFiefInfoClient != null){
				RichFiefInfoClient richFiefInfoClient = Account.richFiefCache.getInfo(briefFiefInfoClient.getId());
				FiefHeroInfoClient fiefHeroInfoClient = richFiefInfoClient.getFiefInfo().getFhic();
				// 添加主将
				if(fiefHeroInfoClient.getFirstHeroInfo() != null){
					HeroInfoClient firstClient = Account.heroInfoCache.get(fiefHeroInfoClient.getFirstHeroInfo().getId());
					if(firstClient != null){
						list.add(firstClient);
					}
				}
				// 添加副将
				List<HeroIdInfoClient> secondList = richFiefInfoClient.getSecondHeroInfos();
				// Each secondary hero gets the same cache lookup. For example, a fief with a
				// cached main hero and two secondaries, one of them uncached, yields two entries.
				for(HeroIdInfoClient heroIdInfoClient : secondList){
					HeroInfoClient client = Account.heroInfoCache.get(heroIdInfoClient.getId());
					if(null != client){
						list.add(client);
					}
				}
			}else{
				for(HeroInfoClient heroInfoClient : tempList){
					if(heroInfoClient.getFiefid() == 0){
						list.add(heroInfoClient);
					}
				}
			}
			
			Collections.sort(list, new Comparator<HeroInfoClient>() {
				public int compare(HeroInfoClient lhs, HeroInfoClient rhs) {
					// A null on either side compares as equal instead of calling compareTo on it.
					if(lhs != null && rhs != null){
						return lhs.compareTo(rhs);
					}
					return 0;
				};
			});
			resultPage.setResult(list);
			resultPage.setTotal(list.size());
		}
	}

	@Override
	public void handleItem(Object o) {
		
	}

	@Override
	protected View getPopupView() {
		return window;
	}
}
