/*
 * Shows, in a full-screen list, the level-1 battle skills of one skill slot's main type. Skills
 * whose upgrade materials the player already holds are listed first. open stores the hero and the
 * slot, and getServerData reads the skill cache and sorts the list. showUI fills in the type name
 * header, and updateUI swaps between the list and an empty message. isHasMaterial checks each
 * upgrade requirement against the player's item store.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.BattleSkillMainType;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroSkillUpgrade;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultPage;
import com.branelia.fruit.uc.ui.adapter.HeroSkillAdapter;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeroSkillListWindow extends BaseListView implements com.branelia.fruit.uc.thread.CallBack {
	
	private HeroInfoClient heroInfoClient;

	private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
	
	private ViewGroup window;
	
	private TextView typeName;
	
	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.hero_skill_list);
		controller.addContentFullScreen(window);
		typeName = (TextView) window.findViewById(R.id.typeName);
		super.init();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected int getTitleResId() {
		return R.id.total;
	}

	/**
	 * The hero and slot are stored before doOpen and firstPage, because getAdapter, setValue and
	 * getServerData all read these fields.
	 */
	public void open(HeroInfoClient heroInfoClient,HeroSkillSlotInfoClient heroSkillSlotInfoClient) {
		this.heroInfoClient = heroInfoClient;
		this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
		doOpen();
		firstPage();
	}
	
	@Override
	public void showUI() {
		setValue();
		super.showUI();
	}

	/**
	 * Fills the header with the slot type's name from the main-type cache. If the type is not
	 * cached, or the lookup throws, the header keeps its previous text.
	 */
	private void setValue() {
		
		
		try {
			BattleSkillMainType battleSkillMainType = (BattleSkillMainType) CacheMgr.battleSkillMainTypeCache.get(this.heroSkillSlotInfoClient.getType());
			if(battleSkillMainType!=null){
				ViewUtil.setText(this.typeName, battleSkillMainType.getName());
			}
		} catch (GameException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected ObjectAdapter getAdapter() {
		return new HeroSkillAdapter(this.heroInfoClient,this.heroSkillSlotInfoClient);
	}

	@Override
	public void handleItem(Object item) {

	}

	@Override
	public void getServerData(ResultPage resultPage) throws GameException {
		// The whole list arrives as one page, so the total is simply its size.
		List<BattleSkill> result = CacheMgr.battleSkillCache.getByMainTypeLv1(this.heroSkillSlotInfoClient.getType());
		// Skills with materials sort first, and among those the lower id comes first: ids 5 and 3
		// give 2, so 3 leads. Skills without materials compare equal, and because Collections.sort
		// is stable they keep the cache's order.
		Collections.sort(result,new Comparator<BattleSkill>(){
			@Override
			public int compare(BattleSkill bs1, BattleSkill bs2) {
				if(isHasMaterial(bs1)&&isHasMaterial(bs2)){
					return bs1.getId() - bs2.getId();
				}else if(isHasMaterial(bs1)&&!isHasMaterial(bs2)){
					return -1;
				}else if(!isHasMaterial(bs1)&&isHasMaterial(bs2)){
					return 1;
				}else{
					return 0;
				}
			}
		});
		resultPage.setResult(result);
		resultPage.setTotal(result.size());
	}
	
	@Override
	protected void updateUI() {
        super.updateUI();
        // Checked after the base update, so it sees whatever that update left in the adapter.
        dealwithEmptyAdpter(adapter);
	}
	
	private void dealwithEmptyAdpter(ObjectAdapter adapter) {
        if (adapter.isEmpty()) {
        	ViewUtil.setGone(this.listView);
        	ViewUtil.setVisible(this.window, R.id.empty_desc);
        } else {
        	ViewUtil.setVisible(this.listView);
        	ViewUtil.setGone(this.window, R.id.empty_desc);
        }
    }

	@Override
	public void onCall() {

	}

	@Override
	protected void destory() {
		super.destory();
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {

	}
	/**
	 * 判断该技能有没有升级材料
	 */
	public boolean isHasMaterial(BattleSkill b){
		// True only when the skill has at least one upgrade entry and every entry is covered. An
		// entry needing 3 of an item while the bag holds 2 returns false at once. A missing item,
		// a missing bag or a lookup exception, which leaves either one null, also gives false.
		if(b==null)return false;
		List<HeroSkillUpgrade> listHeroSkillUpgrade = CacheMgr.heroSkillUpgradeCache.search(b.getId());
		
		for(HeroSkillUpgrade heroSkillUpgrade:listHeroSkillUpgrade){
			ItemBag itemBag = null;
			Item item = null;
			try {
				item = (Item) CacheMgr.itemCache.get(heroSkillUpgrade.getItemID());
				itemBag = Account.store.getItemBag(item);
			} catch (GameException e) {
				e.printStackTrace();
			}
			if(item==null||itemBag==null||itemBag.getCount()<heroSkillUpgrade.getCount())
				return false;
		}
		// An empty requirement list counts as having no materials, so such skills sort with the
		// unready ones.
		return !listHeroSkillUpgrade.isEmpty();
	}
}
