/*
 * Builds and shows the post-battle loot dialog for the current account, using the battle log
 * passed to the constructor. The constructor sorts the reward entries so the current user's entry
 * comes first, wires the list and confirm button, and reveals the warehouse or manor hint from
 * that first entry. show() then fills the shared adapter with one row per hero that gained
 * experience and one row per reward entry, before the dialog opens. Confirming runs the callback
 * if one was given, or leaves a battle window, and then closes the dialog.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.BattleLogHeroInfoClient;
import com.branelia.fruit.uc.model.BattleLogInfoClient;
import com.branelia.fruit.uc.model.HeroArmPropClient;
import com.branelia.fruit.uc.model.HeroLevelUpExp;
import com.branelia.fruit.uc.model.HeroProp;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ReturnAttrInfoClient;
import com.branelia.fruit.uc.model.ReturnHeroInfoClient;
import com.branelia.fruit.uc.model.ReturnInfoExClient;
import com.branelia.fruit.uc.model.ReturnThingInfoClient;
import com.branelia.fruit.uc.model.TroopProp;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.window.BattleWindow;
import com.branelia.fruit.uc.utils.ListUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BootyTip extends Alert implements View.OnClickListener, Comparator<ReturnInfoExClient>{

	/**
	 * Optional; when null, onClick falls back to leaving a BattleWindow popup.
	 */
	private CallBack callBack;
	private static final int layout = R.layout.alert_booty;
	
	private View content, store, manor;
	private Button confirm;
	private ListView itemList;
	private BattleLogInfoClient blic;
	private List<ReturnInfoExClient> battleReturnInfos;
	private List<ReturnHeroInfoClient> rhic;
	/**
	 * Holds the fully built row views; initGeneralBooty and initPlayerBooty append to it, so rows
	 * appear in that order.
	 */
	private BootyAdapter adapter;
	
	public BootyTip(BattleLogInfoClient blic, CallBack callBack) {
		content = controller.inflate(layout);
		this.blic = blic;
		this.battleReturnInfos = blic.getDetail().getBattleReturnInfos();
		this.rhic = blic.getDetail().getRhics();//系统奖励将领ID的对应关系
		// The sort must run before setHint, which only inspects index 0. Collections.sort is
		// stable, so other users' entries keep their relative order.
		if (!ListUtil.isNull(battleReturnInfos))
			Collections.sort(battleReturnInfos, this);
		itemList = (ListView) content.findViewById(R.id.itemList);		
		adapter = new BootyAdapter();
		itemList.setAdapter(adapter);
		confirm = (Button) content.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		store = content.findViewById(R.id.store);
		manor = content.findViewById(R.id.manor);
		this.callBack = callBack;
		setHint();
	}

	/**
	 * Reveals the store hint for reward things of type 1 or 2 and the manor hint for type 3. It
	 * only checks the first entry, and only when that entry belongs to the current user.
	 */
	private void setHint(){
		if(ListUtil.isNull(this.battleReturnInfos)){
			return;
		}
		ReturnInfoExClient it = battleReturnInfos.get(0);
		if(battleReturnInfos.get(0).getUserId()==Account.user.getId()){
			List<ReturnThingInfoClient> rtics = it.getRtics();
			if(ListUtil.isNull(rtics)){
				return;
			}
			for(ReturnThingInfoClient rtic : rtics){
				switch(rtic.getType()){
					case 1:
					case 2:
						if(ViewUtil.isGone(store)){
							ViewUtil.setVisible(store);
						}
						break;
					case 3:
						if(ViewUtil.isGone(manor)){
							ViewUtil.setVisible(manor);
						}
						break;
				}
			}
		}
	}
	
	/**
	 * A GameException while building rows is printed, and the dialog still opens with whatever
	 * rows were added before the failure.
	 */
	public void show(){
		try {
			initGeneralBooty();
			initPlayerBooty();
			adapter.notifyDataSetChanged();
		} catch (GameException e) {
			e.printStackTrace();
		}
		show(content);
	}
	
	/**
	 * Adds one row per dropped hero that belongs to the current user and has a known level in the
	 * log. The row shows the gained experience, any level change and any troop proficiency
	 * changes.
	 */
	private void initGeneralBooty() throws GameException{
		if (ListUtil.isNull(rhic)){
			return;
		}
		for (ReturnHeroInfoClient it : rhic){//it对应的是掉落的将领
			if (Account.user.getId() != it.getUserid()){
				continue;
			}
			// The level before experience was applied; -1 means the log has no level for this
			// hero, so it gets no row.
			int heroLvl = blic.getHeroLvl(it.getId());//得到系统掉落将领id的等级,未取得将领经验前
			if(-1 == heroLvl){
				continue;
			}
			ViewGroup vg = (ViewGroup) controller.inflate(R.layout.alert_general_booty);
			// Level cap from the dictionary cache; heroes at or above it also get the note about
			// gaining experience only from other players.
			int maxLvl = CacheMgr.dictCache.getDictInt(1409, 21);
			// When the hero is below the cap but gained no experience, the name and experience
			// text are not set and the row keeps its layout defaults.
			if (heroLvl < maxLvl && it.getExpDiff() != 0){					
				((TextView)vg.findViewById(R.id.generalTitle)).getPaint().setFakeBoldText(true);
				HeroProp hp = CacheMgr.heroPropCache.get(it.getHeroId());
				ViewUtil.setText(vg, R.id.name, hp.getName());
				int lvlExp=0;
				// The shown total is expDiff plus the experience needed for each level crossed,
				// starting at the old level. For example, old level 10 with levelDiff 2 adds the
				// needs for levels 10 and 11.
				for(int j=0;j<it.getLevelDiff();j++){
					lvlExp += ((HeroLevelUpExp) CacheMgr.heroLevelUpExpCache.search(hp.getQuality(), heroLvl+j)).getNeedExp();
				}
				ViewUtil.setText(vg, R.id.exp, "EXP + "+String.valueOf(it.getExpDiff()+lvlExp));				
			}else {
				if(heroLvl>=maxLvl){
					((TextView)vg.findViewById(R.id.generalTitle)).getPaint().setFakeBoldText(true);
					HeroProp hp = CacheMgr.heroPropCache.get(it.getHeroId());
					ViewUtil.setText(vg, R.id.name, hp.getName());
					int lvlExp=0;
					for(int j=0;j<it.getLevelDiff();j++){
						lvlExp += ((HeroLevelUpExp) CacheMgr.heroLevelUpExpCache.search(hp.getQuality(), heroLvl+j)).getNeedExp();
					}
					ViewUtil.setText(vg, R.id.exp, "EXP + "+String.valueOf(it.getExpDiff()+lvlExp));				
					ViewUtil.setVisible(vg, R.id.pve);
					ViewUtil.setText(vg, R.id.pve, "(LV"+maxLvl+"以上的将领只能通过出征其他玩家获得经验)");
				}
			}
			if (it.getLevelDiff() == 0) {
			} else {
				// The lookup is keyed by the reward entry's user id. The upgrade frame only
				// appears when a record exists and the level changed.
				BattleLogHeroInfoClient blhic = blic.getHeroInfo(it.getUserid());
				if (blhic == null) {
				} else {
					ViewUtil.setVisible(vg, R.id.upgradeFrame);
					int beforeLvl = blhic.getLevel();
					ViewUtil.setText(vg, R.id.upgrade,
							"LV" + beforeLvl + "→" + "LV"
									+ (beforeLvl + it.getLevelDiff()));
				}
			}

				
			List<HeroArmPropClient> hapc = it.getDiffArmProps();		
			BattleLogHeroInfoClient blhic = blic.getHeroInfo(it.getUserid());
			if (hapc != null && blhic != null) {
				List<ViewGroup> profLs = new ArrayList<ViewGroup>();
				// Pairs the hero's current troop proficiencies with the gained ones by type. Each
				// match yields two rows: the value and its upper limit, each as old→new.
				for (int i = 0; i < blhic.getArmPropInfos().size(); i++) {
					HeroArmPropClient myIt = blhic.getArmPropInfos().get(i);
					for (HeroArmPropClient upIt : hapc) {
						if (myIt.getType() != upIt.getType()){
							continue;
						}
						HeroTroopName htn = CacheMgr.heroTroopNameCache
								.get(myIt.getType());
						ViewGroup profItem = (ViewGroup) controller
								.inflate(R.layout.proficiency_item);
						ViewUtil.setImage(profItem, R.id.icon,
								htn.getSmallIcon());
						ViewUtil.setText(profItem, R.id.name, htn.getName() + ":");
						ViewUtil.setText(profItem, R.id.value, myIt.getValue()
									+ "→" + (myIt.getValue() + upIt.getValue()));

						profLs.add(profItem);

						ViewGroup profItem1 = (ViewGroup) controller
								.inflate(R.layout.proficiency_item);
						ViewUtil.setImage(profItem1, R.id.icon,
								htn.getSmallIcon());
						ViewUtil.setText(profItem1, R.id.name, htn.getName()
								+ "上限:");
						ViewUtil.setText(profItem1, R.id.value, myIt
									.getMaxValue()
									+ "→"
									+ (myIt.getMaxValue() + upIt.getMaxValue()));
						profLs.add(profItem1);						
					}
				}				
				if (!ListUtil.isNull(profLs)){
					// Each row goes in before the layout's last two children. The index is
					// recomputed after every insert, so rows keep their order: with 5 children,
					// the first goes at 3 and the next at 4.
					for (int i = 0; i < profLs.size(); i++)
					vg.addView(profLs.get(i), vg.getChildCount()-2);
				}
			}
			adapter.addItem(vg);
		}
	}
	
	/**
	 * Adds one row for the current user's reward entry, listing the things received and then the
	 * attribute rewards.
	 */
	private void initPlayerBooty() throws GameException{
		if (ListUtil.isNull(battleReturnInfos)){
			return;
		}
		for (ReturnInfoExClient it : battleReturnInfos){//it对应的是奖励的用户
			if (it.getUserId() != Account.user.getId()){
				continue;
			}			
			ViewGroup vg = (ViewGroup) controller.inflate(R.layout.booty_item);
			TextView tv = (TextView) controller.inflate(R.layout.booty_title);
			tv.getPaint().setFakeBoldText(true);//粗体
			if (it.getUserId() == Account.user.getId()) {
				tv.setText("您本次战斗获得");
			} else {
				User user = CacheMgr.userCache.get(it.getUserId());
				String s = user.getSex() == 2 ? "#08507D" : "#E13C70";
				ViewUtil.setRichText(tv,
						StringUtil.color(user.getNickName(), s) + " 获得");
			}
			vg.addView(tv);
				
			List <ReturnThingInfoClient> rtics = it.getRtics();
			// Things with a zero or negative count get no line.
			for(ReturnThingInfoClient rtic : rtics){
				if(rtic.getCount()<=0){
					continue;
				}				
				View v = controller.inflate(R.layout.item_line);
				ImageView icon = (ImageView) v.findViewById(R.id.itemIcon);
				TextView  name = (TextView)  v.findViewById(R.id.itemName);
				TextView  count= (TextView)  v.findViewById(R.id.itemCount);
				// Types 1 and 2 are looked up as items and type 3 as troops; any other type keeps
				// the line's default icon and name but still shows its count.
				switch(rtic.getType()){
					case 1://道具
					case 2:
						Item item = CacheMgr.itemCache.get((short)rtic.getThingid());
						new ViewImgCallBack(item.getImage(), icon);
						// Icons are forced to 23 units scaled by the screen factor, so item and
						// troop images line up.
						ViewUtil.adjustLayout(icon, (int)(23*Config.SCALE_FROM_HIGH), (int)(23*Config.SCALE_FROM_HIGH));
						ViewUtil.setText(name, item.getName());
						break;
					case 3://兵种
						TroopProp tp = CacheMgr.troopPropCache.get(rtic.getThingid());
						new ViewImgCallBack(tp.getIcon(), icon);
						ViewUtil.adjustLayout(icon, (int)(23*Config.SCALE_FROM_HIGH), (int)(23*Config.SCALE_FROM_HIGH));
						ViewUtil.setText(name, tp.getName());
						break;
					default:
						break;
				}
				ViewUtil.setText(count, " ×"+rtic.getCount());
				vg.addView(v);
			}
			
			List<ReturnAttrInfoClient> raics = it.getRaics();		
			for(ReturnAttrInfoClient raic : raics){
				View v = controller.inflate(R.layout.item_line);
				ImageView icon = (ImageView) v.findViewById(R.id.itemIcon);
				TextView  name = (TextView)  v.findViewById(R.id.itemName);
				TextView  count= (TextView)  v.findViewById(R.id.itemCount);
				switch(raic.getType()){
					case 1://金币
						icon.setBackgroundResource(R.drawable.money);
						ViewUtil.setText(name, "金币");
						ViewUtil.setText(count, " ×"+raic.getValue());
						break;
					case 2://经验
						icon.setBackgroundResource(R.drawable.exp);
						ViewUtil.setText(name, "经验值");
						ViewUtil.setText(count, " ×"+raic.getValue());
						break;
					case 3://功勋
						icon.setBackgroundResource(R.drawable.exploit);
						ViewUtil.setText(name, "功勋");
						ViewUtil.setText(count, " ×"+raic.getValue());
						break;
					case 4://关注值
						icon.setBackgroundResource(R.drawable.regards);
						ViewUtil.setText(name, "关注值");
						ViewUtil.setText(count, " ×"+raic.getValue());
						break;
				}
				ViewUtil.setText(count, " ×"+raic.getValue());
				// Attribute lines are inflated for every entry but only attached for the four
				// known types.
				if (isShowAttr(raic.getType())) {
					vg.addView(v);
				}
			}
			adapter.addItem(vg);			
		}		
	}
	
	/**
	 * True only for types 1 to 4: gold, experience, merit and regard value.
	 */
	private boolean isShowAttr(int type) {
		return 1 == type || 2 == type || 3 == type || 4 == type;
	}
	
	/**
	 * Every list cell uses the booty_item layout. Each bind clears the recycled cell and puts the
	 * stored row view for that index inside it.
	 */
	class BootyAdapter extends ObjectAdapter{
		@Override
		public void setViewDisplay(View v, Object o, int index) {
			((ViewGroup)v).removeAllViews();
			((ViewGroup)v).addView((ViewGroup)getItem(index));
		}
		@Override
		public int getLayoutId() {
			return R.layout.booty_item;
		}
	}
	
	/**
	 * The callback, when given, replaces the go-back step. The dialog is dismissed in both cases.
	 */
	@Override
	public void onClick(View v) {
		if(callBack==null){
			if(controller.getCurPopupUI() instanceof BattleWindow)
				Config.getController().goBack();
		}else
			callBack.onCall();
		dismiss();
	}

	/**
	 * Returns -1 when only lhs belongs to the current user, 1 when only rhs does, and 0 otherwise.
	 * With user 7, entries (3, 7, 5) sort to (7, 3, 5).
	 */
	@Override
	public int compare(ReturnInfoExClient lhs, ReturnInfoExClient rhs) {
		int myId = Account.user.getId();
		return (myId == lhs.getUserId() && myId != rhs.getUserId())?-1:(myId == rhs.getUserId() && myId != lhs.getUserId()?1:0);
	}

}
