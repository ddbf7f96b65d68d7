/*
 * Renders a hero's skill slots as list rows: an empty slot is greyed and shows which skill type it
 * can learn, and a filled slot shows the skill name, icon and one effect line per troop type. When
 * the shown user is the logged-in account, tapping a row moves a single shared button bar
 * (upgrade, forget, learn, check) into that row; for any other user a tap opens a detail tip
 * instead. The selection lives in two places: buttonGroup's tag holds the selected slot and
 * listLine holds the row view hosting the bar. onClick updates both and calls notifyDataSetChanged
 * so getView can reattach the bar, and the bar's buttons are re-wired for each slot by
 * initButtonGroup.
 */
package com.branelia.fruit.uc.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.BattleSkillMainType;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroSkillUpgrade;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.OtherHeroArmPropInfoClient;
import com.branelia.fruit.uc.model.OtherHeroInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.HeroSkillDetailTip;
import com.branelia.fruit.uc.ui.alert.HeroSkillUpgradeTip;
import com.branelia.fruit.uc.ui.alert.MsgConfirm;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.TroopUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ReviewHeroAdapter extends ObjectAdapter implements OnClickListener{

	/**
	 * Row view that currently hosts buttonGroup, or null when no row is selected; set both by
	 * onClick and by getView when it reattaches the bar.
	 */
	private ViewGroup listLine = null;
	private User user;
	private HeroInfoClient heroInfoClient;
	private OtherHeroInfoClient otherHeroInfoClient;
	private com.branelia.fruit.uc.thread.CallBack callBack;
	
	/**
	 * One button bar shared by all rows; its tag is the selected slot (null for none), and getView
	 * matches it against each row's slot by id.
	 */
	private ViewGroup buttonGroup;
	private Button upgrade;
	private Button forget;
	private Button learn;
	private Button check;
	
	public ReviewHeroAdapter(com.branelia.fruit.uc.thread.CallBack callBack, User user){
		this.callBack=callBack;
		this.user = user;
		
		// Inflated once so the four buttons keep their wiring; since a view can have only one
		// parent, getView must detach it from the old row before adding it to a new one.
		buttonGroup = (ViewGroup)Config.getController().inflate(R.layout.hero_skill_bt_line);
		// A null tag means no row starts selected.
		buttonGroup.setTag(null);
		upgrade = (Button)buttonGroup.findViewById(R.id.upgrade);
		upgrade.setOnClickListener(this);
		forget = (Button)buttonGroup.findViewById(R.id.forget);
		forget.setOnClickListener(this);
		learn = (Button)buttonGroup.findViewById(R.id.learn);
		learn.setOnClickListener(this);
		check = (Button)buttonGroup.findViewById(R.id.check);
		check.setOnClickListener(this);
	}
	
	public OtherHeroInfoClient getOtherHeroInfoClient() {
		return otherHeroInfoClient;
	}

	public void setOtherHeroInfoClient(OtherHeroInfoClient otherHeroInfoClient) {
		this.otherHeroInfoClient = otherHeroInfoClient;
	}

	@Override
	public int getLayoutId() {
		return R.layout.review_hero_skill_item;
	}
	
	public HeroInfoClient getHeroInfoClient() {
		return heroInfoClient;
	}

	public void setHeroInfoClient(HeroInfoClient heroInfoClient) {
		this.heroInfoClient = heroInfoClient;
	}

	/**
	 * Left empty because getView builds and fills the whole row itself.
	 */
	@Override
	public void setViewDisplay(View v, Object o, int position) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the holder and the
		// row's listeners are always fresh.
		View v = Config.getController().inflate(getLayoutId());
		ViewHolder holder = new ViewHolder();
		
		holder.icon = (ImageView)v.findViewById(R.id.icon);
		holder.name = (TextView)v.findViewById(R.id.skillName);
		holder.desc = (TextView)v.findViewById(R.id.desc);
		holder.line = (TextView)v.findViewById(R.id.line);
		
		v.setTag(holder);
		
		HeroSkillSlotInfoClient heroSkillSlotInfoClient = (HeroSkillSlotInfoClient)getItem(position);
		
		// Looked up by slot type; if the cache throws, this stays null, the frame step below is
		// skipped and an empty slot's text shows only its prefix.
		BattleSkillMainType battleSkillMainType = null;
		try {
			battleSkillMainType = (BattleSkillMainType)CacheMgr.battleSkillMainTypeCache.get(heroSkillSlotInfoClient.getType());
		}catch (GameException e) {
			e.printStackTrace();
		}
		// Skill id 0 marks an empty slot; ForgetSkillInvoker also sets 0 after a successful
		// forget.
		if(heroSkillSlotInfoClient.getSkillId() == 0){
			ViewUtil.setRichText(holder.name, StringUtil.color("暂未修习技能", "#A5A5A1"));
			ViewUtil.setRichText(holder.desc, StringUtil.color("可修习" + (battleSkillMainType != null ? battleSkillMainType.getName() : ""), "#A5A5A1"));
			holder.line.setBackgroundResource(R.color.gray_light);
			LayoutParams p = v.findViewById(R.id.listLine).getLayoutParams();
			// The height is scaled and truncated to int, e.g. 110 with a scale of 0.5 gives 55 px.
			p.height = (int) (110 * Config.SCALE_FROM_HIGH);
			v.findViewById(R.id.listLine).setLayoutParams(p);
			v.findViewById(R.id.listLine).invalidate();
		}else{
			BattleSkill battleSkill = heroSkillSlotInfoClient.getBattleSkill();
			if(battleSkill != null){
				ViewUtil.setText(holder.name, battleSkill.getName());
				ViewUtil.setRichText(holder.desc, initAttrStr(battleSkill));
				// The instance is not kept; creating it with the icon name and target view is the
				// only step taken to fill holder.icon.
				new ViewImgCallBack(battleSkill.getIcon(), holder.icon);
			}
			holder.line.setBackgroundResource(R.color.line_yellow);
		}
		// Matching by slot id rather than by object means the selection still holds when the slot
		// object has been replaced.
		if(buttonGroup.getTag() != null &&
				((HeroSkillSlotInfoClient)buttonGroup.getTag()).getId() == heroSkillSlotInfoClient.getId()){
			((ViewGroup)v).removeView(buttonGroup);
			if(listLine != null)listLine.removeView(buttonGroup);
			
			// The shared buttons still carry the previous slot's state and listeners, so they are
			// reset for this slot each time the bar is attached.
			initButtonGroup(heroSkillSlotInfoClient);
			
			((ViewGroup)v).addView(buttonGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			ViewUtil.setImage(v, R.id.listLine, Integer.valueOf(R.drawable.list_bg2_check));
			holder.line.setBackgroundResource(R.color.line_green);
			// Remembered so the next onClick can detach the bar from this row.
			listLine = (ViewGroup)v;
		}else{
			ViewUtil.setImage(v, R.id.listLine, Integer.valueOf(R.drawable.list_bg2));
			((ViewGroup)v).removeView(buttonGroup);
		}
		// Main types 1, 2 and 3 each pick a frame drawable; any other value leaves the layout's
		// default frame.
		if(battleSkillMainType == null){
			// Main type unknown: keep the layout's default frame.
		}else if(battleSkillMainType.getMainType() == 1){
			ViewUtil.setImage(v, R.id.iconBg, Integer.valueOf(R.drawable.hero_qbx));
		}else if(battleSkillMainType.getMainType() == 2){
			ViewUtil.setImage(v, R.id.iconBg, Integer.valueOf(R.drawable.hero_gwx));
		}else if(battleSkillMainType.getMainType() == 3){
			ViewUtil.setImage(v, R.id.iconBg, Integer.valueOf(R.drawable.hero_zdx));
		}
		// The slot is stored on the name view's tag; getSavedClient and onClick read it back from
		// there.
		holder.name.setTag(heroSkillSlotInfoClient);
		v.setOnClickListener(this);
		return v;
	}
	
	/**
	 * Works only on rows made by getView, whose tag is a ViewHolder with a tagged name view.
	 */
	private HeroSkillSlotInfoClient getSavedClient(View v){
		return (HeroSkillSlotInfoClient)((ViewHolder) v.getTag()).name.getTag();
	}

	/**
	 * All four buttons are first re-enabled and unfiltered, since they are shared across rows and
	 * otherwise keep the previous slot's state.
	 */
	private void initButtonGroup(HeroSkillSlotInfoClient heroSkillSlotInfoClient){
		upgrade.getBackground().setColorFilter(null);
		upgrade.setEnabled(true);
		forget.getBackground().setColorFilter(null);
		forget.setEnabled(true);
		learn.getBackground().setColorFilter(null);
		learn.setEnabled(true);
		check.getBackground().setColorFilter(null);
		check.setEnabled(true);
		
		// Empty slot: check and upgrade are greyed and disabled, learn replaces forget, and learn
		// opens the skill list for this slot.
		if(heroSkillSlotInfoClient.getSkillId() == 0){
			check.getBackground().setColorFilter(ImageUtil.garyFilter);
			check.setEnabled(false);
			upgrade.getBackground().setColorFilter(ImageUtil.garyFilter);
			upgrade.setEnabled(false);
			upgrade.setOnClickListener(null);
			ViewUtil.setVisible(learn);
			ViewUtil.setGone(forget);
			learn.setOnClickListener(new LearnListener(heroSkillSlotInfoClient));
		}else{
			BattleSkill skill = heroSkillSlotInfoClient.getBattleSkill();
			String string = getMaterialStr(skill);
			// getMaterialStr returns an empty string when the skill has no next level, and the
			// next-level check is repeated here directly.
			if(StringUtil.isNull(string) || CacheMgr.battleSkillCache.getNextLevel(skill) == null){
				upgrade.getBackground().setColorFilter(ImageUtil.garyFilter);
				upgrade.setEnabled(false);
				upgrade.setOnClickListener(null);
			}else{
				// The listener captures the adapter's heroInfoClient as it is at this moment.
				upgrade.setOnClickListener(new UpgradeListener(heroInfoClient, heroSkillSlotInfoClient, skill));
			}
			ViewUtil.setVisible(forget);
			ViewUtil.setGone(learn);
			forget.setOnClickListener(new ForgetListener(heroInfoClient, heroSkillSlotInfoClient, skill));
			check.setOnClickListener(new CheckListener(skill));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ids are compared, so only the logged-in account's own hero gets the button bar.
		if (user.getId() == Account.user.getId()) {
			// There are three cases: with nothing selected, the tapped row is selected; tapping
			// the selected row clears the selection; tapping another row moves it. For example,
			// tapping A and then B removes the bar from A, sets the tag to B's slot, and the
			// refresh attaches the bar under B.
			if(listLine == null){
				listLine = (ViewGroup)v;
				buttonGroup.setTag(getSavedClient(v));
			}else{
				listLine.removeView(buttonGroup);
				if(listLine == v){
					listLine = null;
					buttonGroup.setTag(null);
				}else{
					listLine = (ViewGroup)v;
					buttonGroup.setTag(getSavedClient(v));
				}
			}
			// Redraws all rows so getView places the bar and the checked background on the
			// selected row only.
			notifyDataSetChanged();
		} else {
			// For another user's hero, the tip opens only when the slot holds a skill.
			HeroSkillSlotInfoClient hssic = (HeroSkillSlotInfoClient)v.findViewById(R.id.skillName).getTag();
			if (hssic.getBattleSkill() != null) {
				new HeroSkillDetailTip().show(hssic.getBattleSkill().getName(), initAttrStr(hssic.getBattleSkill()));
			}
		}
	}

	/**
	 * Builds the upgrade-material line for the level after battleSkill, or returns an empty string
	 * when there is none. Each requirement appends the item name, the required count and the owned
	 * count; for example, needing 3 with 1 in the bag gives "x3(1)" after the name. When no bag is
	 * found, a red "(0)" is shown instead, and requirements whose item is missing from the cache
	 * are skipped.
	 */
	public String getMaterialStr(BattleSkill battleSkill){
		// The parameter is reassigned because materials are keyed by the next level's id, not the
		// current one.
		battleSkill = CacheMgr.battleSkillCache.getNextLevel(battleSkill);
		if(battleSkill != null){
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("技能升级材料: ");
			List<HeroSkillUpgrade> list = CacheMgr.heroSkillUpgradeCache.search(battleSkill.getId());
			for(HeroSkillUpgrade upgrade : list){
				Item item = null;
				ItemBag bag = null;
				try {
					item = (Item)CacheMgr.itemCache.get(upgrade.getItemID());
					bag = Account.store.getItemBag(item);
				} catch (GameException e) {
					e.printStackTrace();
				}
				if(item != null && bag != null){
					sBuffer.append(item.getName() + "x" + upgrade.getCount() + "(" + bag.getCount() + ")");
				}else if(item != null){
					sBuffer.append(item.getName() + "x" + upgrade.getCount() + StringUtil.color("(0)", "red"));
				}
			}
			return sBuffer.toString();
		}
		return "";
	}
	
	/**
	 * Builds one effect line per troop entry, each followed by <br/> for rich-text display.
	 * heroInfoClient wins over otherHeroInfoClient, and the result is an empty string if both are
	 * null. An entry whose troop name lookup fails still adds an empty line.
	 */
	private String initAttrStr(BattleSkill battleSkill){
		if(heroInfoClient != null){
			List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
			StringBuffer sBuffer = new StringBuffer();
			for(HeroArmPropInfoClient client : list){
				HeroTroopName htn = null;
				String string = "";
				try { 
					htn = (HeroTroopName)CacheMgr.heroTroopNameCache.get(client.getType());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if(htn != null){
					string = TroopUtil.getConvertString(client, htn, battleSkill.getEffectDesc(), battleSkill);
				}
				sBuffer.append(string + "<br/>");
			}
			return sBuffer.toString();
		}
		if(otherHeroInfoClient != null){
			List<OtherHeroArmPropInfoClient> list = otherHeroInfoClient.getArmPropInfos();
			StringBuffer sBuffer = new StringBuffer();
			for(OtherHeroArmPropInfoClient client : list){
				HeroTroopName htn = null;
				String string = "";
				try { 
					htn = (HeroTroopName)CacheMgr.heroTroopNameCache.get(client.getType());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if(htn != null){
					string = TroopUtil.getConvertString(client, htn, battleSkill.getEffectDesc(), battleSkill);
				}
				sBuffer.append(string + "<br/>");
			}
			return sBuffer.toString();
		}
		return "";
	}
	
	/**
	 * Shows the captured skill's name and its per-troop effect text.
	 */
	class CheckListener implements OnClickListener{
		
		private BattleSkill skill;
		
		public CheckListener(BattleSkill skill) {
			this.skill = skill;
		}
		
		@Override
		public void onClick(View v) {
			new HeroSkillDetailTip().show(skill.getName(), initAttrStr(skill));
		}
	}
	
	/**
	 * Opens the skill list window for this slot, passing the adapter's heroInfoClient as it is at
	 * click time.
	 */
	class LearnListener implements OnClickListener{

		private HeroSkillSlotInfoClient client;
		
		public LearnListener(HeroSkillSlotInfoClient client){
			this.client = client;
		}
		
		@Override
		public void onClick(View v) {
			Config.getController().openHeroSkillListWindow(heroInfoClient, client);
		}
	}
	
	/**
	 * Starts the forget request only after the user confirms; the cancel callback is null, so
	 * declining does nothing.
	 */
	class ForgetListener implements OnClickListener{
		
		private BattleSkill skill;
		private HeroInfoClient heroInfoClient;
		private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
		
		public ForgetListener(HeroInfoClient heroInfoClient, HeroSkillSlotInfoClient heroSkillSlotInfoClient, BattleSkill skill){
			this.heroInfoClient = heroInfoClient;
			this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
			this.skill = skill;
		}
		
		@Override
		public void onClick(View v) {
			MsgConfirm msgConfirm = new MsgConfirm();
			msgConfirm.show("是否遗忘当前【" + skill.getName() + "】技能", 
					new com.branelia.fruit.uc.thread.CallBack(){
						@Override
						public void onCall() {
							new ForgetSkillInvoker(heroInfoClient, heroSkillSlotInfoClient, skill).start();
						}
					}, null);
		}
	}
	
	/**
	 * Sends the abandon request for this hero and slot, with the loading and failure messages
	 * below.
	 */
	class ForgetSkillInvoker  extends BaseInvoker{
		
		private BattleSkill skill;
		private HeroInfoClient heroInfoClient;
		private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
		
		public ForgetSkillInvoker(HeroInfoClient heroInfoClient, HeroSkillSlotInfoClient heroSkillSlotInfoClient, BattleSkill skill){
			this.heroInfoClient = heroInfoClient;
			this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
			this.skill = skill;
		}
		
		@Override
		protected String loadingMsg() {
			return "遗忘技能";
		}

		@Override
		protected String failMsg() {
			return "遗忘失败";
		}

		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().heroSkillAbandon(heroInfoClient.getId(), heroSkillSlotInfoClient.getId());
		}

		@Override
		protected void onOK() {
			// Marks the slot empty locally, so the refresh redraws it as a learnable slot without
			// reloading data.
			heroSkillSlotInfoClient.setSkillId(0);
			heroSkillSlotInfoClient.setBattleSkill(null);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The next level is looked up again at click time; when there is none, an alert is shown, and
	 * otherwise the upgrade tip opens with the adapter's callBack.
	 */
	class UpgradeListener implements OnClickListener{
		
		private BattleSkill skill;
		private HeroInfoClient client;
		private HeroSkillSlotInfoClient heroSkillSlotInfoClient;
		
		public UpgradeListener(HeroInfoClient heroInfoClient, HeroSkillSlotInfoClient heroSkillSlotInfoClient, BattleSkill skill){
			this.client = heroInfoClient;
			this.heroSkillSlotInfoClient = heroSkillSlotInfoClient;
			this.skill = skill;
		}
		
		@Override
		public void onClick(View v) {
			BattleSkill nextSkill = CacheMgr.battleSkillCache.getNextLevel(skill);
			if(skill == null || nextSkill == null){
				Config.getController().alert("该技能不能升级", false);
			}else{
				new HeroSkillUpgradeTip(callBack, client, heroSkillSlotInfoClient, skill, nextSkill).show();
			}
		}
	}
	
	/**
	 * Filled by getView and stored as the row's tag so getSavedClient can find the name view.
	 */
	static class ViewHolder{
		ImageView icon;
		TextView name;
		View iconBg;
		TextView desc;
		TextView line;
	}
}
