/*
 * Turns the troop-move window into a fief picker for dispatching a hero. init retitles the window
 * and hides the army description and count. Both open methods load the player's manor from the
 * account cache into mic, then call doOpen and firstPage.
 */
package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.ui.adapter.ChooseFiefDispatchAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ChooseDispatchFiefWindow extends TroopMoveWindow{

	private HeroInfoClient heroInfo;
	
	@Override
	protected void init() {
		super.init();
		ViewUtil.setText(window, R.id.top, "选择领地");
		ViewUtil.setText(window, R.id.destDesc, "请选择武将派遣目的地");
		ViewUtil.setGone(window, R.id.armDesc);
		ViewUtil.setGone(window, R.id.armCount);
	}
	
	
	public void open(){
		this.mic = Account.manorCache.getMannor();
		doOpen();
		firstPage();
	}
	
	public void open(HeroInfoClient _heroInfo){
		this.mic = Account.manorCache.getMannor();
		this.heroInfo =_heroInfo;
		
		doOpen();
		firstPage();
	}
	
	@Override
	protected ObjectAdapter getAdapter() {
		// heroInfo stays null after the no-argument open unless an earlier call set it.
		return new ChooseFiefDispatchAdapter(heroInfo);
	}
}
