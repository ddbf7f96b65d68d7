/*
 * Shows the enhancement screen for one hero's troop attributes. open(id) loads the hero, its exp
 * row for its quality and level, and the upgrade options from the caches; init and showUI then
 * read those fields, so open must have filled them first. setValue redraws the bars and currency
 * texts and rebuilds the attribute rows through initAttrEffct, which shows either the upgrade
 * option list or the save/reset buttons with skill previews. onCall handles an enhance-start
 * response and then redraws; save and reset clicks run EnhanceInvoker, which sends the finish
 * request and redraws on success. The flags isFirstOpen, isEnhance and isExtVaule carry state
 * between these redraws.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.HeroEnhanceFinishResp;
import com.branelia.fruit.uc.message.HeroEnhanceStartResp;
import com.branelia.fruit.uc.model.BattleSkill;
import com.branelia.fruit.uc.model.BattleSkillMainType;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroLevelUpExp;
import com.branelia.fruit.uc.model.HeroPropUpgrade;
import com.branelia.fruit.uc.model.HeroSkillSlotInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.thread.UpdateUICallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.adapter.AnimAdapter;
import com.branelia.fruit.uc.ui.adapter.StrengthenAdapter;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StrengthenWindow extends PopupWindow implements UpdateUICallBack,
		android.view.View.OnClickListener {

	private ViewGroup window;
	private LinearLayout propInfosItem;
	/**
	 * Hero id set by open; init passes it to the adapter, so it is still 0 if init runs before
	 * open.
	 */
	private long id;
	private View btnLayout, expBar, powerBar, descLayout;
	private Button save, reset;
	private TextView genLev, rmb, exploit, powerExpTxt, expProgressTxt,
			anim;
	private TextView curArm,curHero,heroName;
	private ImageView heroIcon;
	/**
	 * Set true by onCall when an enhancement result arrives and false on every save or reset
	 * click; after the first redraw it decides whether pending deltas are shown.
	 */
	private boolean isEnhance = false;
	/**
	 * True until the first initAttrEffct pass ends; on that pass pending deltas are shown only if
	 * some attribute already has a nonzero extra value.
	 */
	private boolean isFirstOpen = true;
	private StrengthenAdapter adapter;
	private ListView listView;
	private View generalIconBg;
	/**
	 * Set during initAttrEffct when any delta label was filled, used to pick the layout, then
	 * cleared at the end of the same pass.
	 */
	private boolean isExtVaule = false;
	private ViewGroup skillLayout;
	private View skillScrollView;
	private Animation topAnimaTion;
	private HeroInfoClient heroInfo;
	private HeroLevelUpExp heroLeveLUpExp;
	private List<HeroPropUpgrade> heroPropUpgradeList;
	/**
	 * Recomputed on each initAttrEffct pass: it starts true and any attribute whose value differs
	 * from its max makes it false; the result is handed to the adapter.
	 */
	private boolean isFullUp = true;// 属性是否满

	@Override
	protected void init() {
		// The inflated root is added full screen here and removed again in destory.
		window = (ViewGroup) controller.inflate(R.layout.strengthen);
		controller.addContentFullScreen(window);
		propInfosItem = (LinearLayout) window.findViewById(R.id.propInfosItem);
		expBar = window.findViewById(R.id.expBar);
		powerBar = window.findViewById(R.id.powerBar);
		powerExpTxt = (TextView) window.findViewById(R.id.powerExpTxt);
		heroName = (TextView) window.findViewById(R.id.heroName);
		exploit = (TextView) window.findViewById(R.id.exploit);
		rmb = (TextView) window.findViewById(R.id.rmb);
		genLev = (TextView) window.findViewById(R.id.genLev);
		anim = (TextView) window.findViewById(R.id.anim);
		btnLayout = window.findViewById(R.id.btnLayout);
		save = (Button) window.findViewById(R.id.save);
		reset = (Button) window.findViewById(R.id.reset);
		curArm= (TextView) window.findViewById(R.id.curArm);
		curHero= (TextView) window.findViewById(R.id.curHero);
		heroIcon = (ImageView) window.findViewById(R.id.heroIcon);
		generalIconBg = window.findViewById(R.id.generalIconBg);
		expProgressTxt = (TextView) window.findViewById(R.id.expProgressTxt);
		descLayout = window.findViewById(R.id.descLayout);
		skillLayout = (ViewGroup) window.findViewById(R.id.skillLayout);
		skillScrollView = window.findViewById(R.id.skillScrollView);
		// Floating label animation; AnimListener hides the label when it ends.
		topAnimaTion = AnimationUtils.loadAnimation(controller.getUIContext(),
				R.anim.shade_top);
		topAnimaTion.setAnimationListener(new AnimListener());
		this.save.setOnClickListener(this);
		this.reset.setOnClickListener(this);
		this.listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(3);
		// The adapter gets this window as its callback and the upgrade list that open loaded, so
		// open must run before init.
		adapter = new StrengthenAdapter(id, this);
		adapter.addItem(heroPropUpgradeList);
		listView.setAdapter(adapter);
	}

	public void open(long id) {
		this.id = id;
		this.heroInfo = Account.heroInfoCache.get(id);
		// Exp row looked up by hero quality and current level; setValue uses its needed exp as the
		// exp bar maximum.
		heroLeveLUpExp = (HeroLevelUpExp) CacheMgr.heroLevelUpExpCache.search(heroInfo
				.getHeroProp().getQuality(), heroInfo.getLevel());
		heroPropUpgradeList = CacheMgr.heroPropUpgradeCache.getAll();
		doOpen();
	}

	@Override
	public void showUI() {
		super.showUI();
		setValue();
		setCurHeroCnt();
		// Hero icon is scaled to 90 by 80 times the screen scale factor.
		new ViewScaleImgCallBack(heroInfo.getHeroProp().getIcon(), heroIcon,
				90 * Config.SCALE_FROM_HIGH, 80 * Config.SCALE_FROM_HIGH);
		ViewUtil.setImage(generalIconBg, heroInfo.getHeroProp().getQualityBg());
		ViewUtil.setRichText(heroName, heroInfo.getHeroProp().getColorName());
		ViewUtil.setText(genLev, "LV:"
				+ heroInfo.getLevel());
	}
	private void setCurHeroCnt(){
		ViewUtil.setText(curArm,"现有兵力："+Account.myLordInfo.getArmCount());
		// Shows the hero count over a value read from the dictionary cache.
		ViewUtil.setText(curHero,"现有将领："+Account.heroInfoCache.size()+"/"+CacheMgr.dictCache.getDictInt(1409, 17));

	}
	/**
	 * Refreshes the exp and stamina bars with value/max texts, the exploit and funds texts, then
	 * the attribute rows.
	 */
	private void setValue() {
		ViewUtil.setProgress(expBar, heroInfo.getExp(), heroLeveLUpExp
				.getNeedExp(), R.id.expProgressFront);
		ViewUtil.setProgress(powerBar, heroInfo.getStamina(),heroInfo.getHeroProp().getMaxStamina(),
				R.id.powerProgressFront);
		ViewUtil.setText(powerExpTxt,heroInfo.getStamina()+"/"+heroInfo.getHeroProp().getMaxStamina());
		ViewUtil.setText(expProgressTxt, heroInfo.getExp() + "/"
				+ heroLeveLUpExp.getNeedExp());
		ViewUtil.setText(exploit, "功勋: "
				+ Account.myLordInfo.getExploit());
		ViewUtil.setText(rmb, "元宝: "
				+ Account.user.getFunds());
		// initAttrEffct appends one entry per attribute, so the list is cleared first; otherwise
		// entries for views removed in earlier passes would be recoloured again.
		extList.clear();
		initAttrEffct();
	}

	private List<ExtValue> extList = new ArrayList<ExtValue>();

	/**
	 * Rebuilds one row per troop attribute, each with an icon, a name, a value/max text and a
	 * progress bar, collects each pending extra value with its label, then picks the layout.
	 */
	private void initAttrEffct() {
		propInfosItem.removeAllViews();
		boolean isFirstExt = false;
		isFullUp = true;
		if (heroInfo.getArmPropInfos() != null) {
			int i = 0;
			for (HeroArmPropInfoClient hapic : heroInfo.getArmPropInfos()) {
				ViewGroup heroEffect = (ViewGroup) Config.getController()
						.inflate(R.layout.hero_effect);
				ImageView icon = (ImageView) heroEffect.findViewById(R.id.icon);
				TextView name = (TextView) heroEffect.findViewById(R.id.name);
				TextView expTxt = (TextView) heroEffect.findViewById(R.id.expTxt);
				View degreeExp  = heroEffect.findViewById(R.id.degreeExp);
				TextView newAttrValu = (TextView) heroEffect.findViewById(R.id.newAttrValue);
				HeroTroopName htn=null;
				try {
					// A failed troop-name lookup is only logged; the row then has no icon and an
					// empty name.
					htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(hapic.getType());
				} catch (GameException e) {
					e.printStackTrace();
				}
				// Uses inequality, so a value above its max also counts as not full.
				if(hapic.getValue()!=hapic.getMaxValue()){
					isFullUp = false;
				}
				if (htn != null) {
					new ViewImgCallBack(htn.getSmallIcon(),icon);
				}
				String troopName = htn != null ? htn.getName() : "";
				// Only the first row's name is coloured brown, because i is raised once and never
				// again.
				if(i == 0){
					ViewUtil.setRichText(name, StringUtil.color(troopName+":", "#663722"));
					i++;
				}else {
					ViewUtil.setText(name, troopName+":");
				}
				ViewUtil.setText(expTxt, hapic.getValue()+"/"+hapic.getMaxValue());
				ViewUtil.setProgress(degreeExp, hapic.getValue(),hapic.getMaxValue(), R.id.progressFront);
				// Pairs the attribute's pending delta with this row's label so it can be coloured
				// below.
				ExtValue ev=new ExtValue(hapic.getExtValue(), newAttrValu);
				extList.add(ev);
				// isFirstExt is only set on the first open, when a nonzero delta means an unsaved
				// enhancement is still pending.
				if (isFirstOpen && hapic.getExtValue() != 0) {
					isFirstExt = true;
				}
				propInfosItem.addView(heroEffect, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		// Deltas are coloured on the first open if any is nonzero, and afterwards only after
		// onCall set isEnhance. Negative values appear pink as is; others get a plus sign, so -3
		// shows "-3" and 5 or 0 show "+5" or "+0".
		if (isFirstOpen) {
			if (isFirstExt) {
				for(ExtValue ev:extList){
					if (ev.getValue() < 0) {
						ViewUtil.setRichText(ev.getText(), StringUtil.color(ev.getValue()+"", "#fc6bbd"));
					} else {
						ViewUtil.setRichText(ev.getText(), StringUtil.color("+"+ev.getValue(), "#79f83d"));
					}
					// Set inside the loop, so an empty attribute list leaves the layout on the
					// upgrade list.
					isExtVaule = true;
				}
			}
		} else {
			if (isEnhance) {
				for(ExtValue ev:extList){
					if (ev.getValue() < 0) {
						ViewUtil.setRichText(ev.getText(), StringUtil.color(ev.getValue()+"", "#fc6bbd"));
					} else {
						ViewUtil.setRichText(ev.getText(), StringUtil.color("+"+ev.getValue(), "#79F93E"));
					}
					isExtVaule = true;
				}
			}
		}
		// With no deltas shown, the upgrade list and description are visible. Otherwise the
		// save/reset buttons and a freshly rebuilt list of skill previews are shown.
		if (!isExtVaule) {
			ViewUtil.setVisible(listView);
			ViewUtil.setGone(btnLayout);
			ViewUtil.setVisible(descLayout);
			ViewUtil.setGone(skillScrollView);
		} else {
			ViewUtil.setVisible(btnLayout);
			ViewUtil.setGone(descLayout);
			ViewUtil.setGone(listView);
			ViewUtil.setVisible(skillScrollView);
			skillLayout.removeAllViews();
			if (heroInfo != null) {
				List<HeroSkillSlotInfoClient> skillInfos = heroInfo
						.getSkillSlotInfos();
				if (skillInfos != null && !skillInfos.isEmpty()) {
					for (HeroSkillSlotInfoClient hssic : skillInfos) {
						skillLayout.addView(getSkillItemView(hssic));
					}
				}
			}
		}
		// Clearing both flags makes later passes depend only on isEnhance; after save or reset,
		// onClick has cleared it, so the list comes back.
		isFirstOpen = false;
		isExtVaule = false;
		adapter.setFullUp(isFullUp);
	}

	/**
	 * Builds one skill row. A failed type lookup leaves mainType 0, which draws no frame image.
	 */
	private View getSkillItemView(HeroSkillSlotInfoClient hssic) {
		View skillItemView = controller
				.inflate(R.layout.strengthen_hero_skill_item);
		BattleSkillMainType battleSkillMainType = null;
		try {
			battleSkillMainType = (BattleSkillMainType) CacheMgr.battleSkillMainTypeCache
					.get(hssic.getType());
		} catch (GameException e1) {
			e1.printStackTrace();
		}
		int mainType = battleSkillMainType != null ? battleSkillMainType.getMainType() : 0;
		// Skill id 0 marks an empty slot: grey placeholder text naming the learnable type, a grey
		// line and a 110-high scaled divider.
		if (hssic.getSkillId() == 0) {
			ViewUtil.setRichText(skillItemView.findViewById(R.id.skillName),
					StringUtil.color("暂未修习技能", "#A5A5A1"));
			ViewUtil.setRichText(skillItemView.findViewById(R.id.desc), StringUtil.color("可修习"+(battleSkillMainType != null ? battleSkillMainType.getName() : ""), "#A5A5A1"));
			skillItemView.findViewById(R.id.line).setBackgroundResource(
					R.color.gray_light);
			ViewGroup.LayoutParams params = skillItemView.findViewById(R.id.listLine)
					.getLayoutParams();
			params.height = (int) (110 * Config.SCALE_FROM_HIGH);
			skillItemView.findViewById(R.id.listLine).setLayoutParams(params);
			skillItemView.findViewById(R.id.listLine).invalidate();
		} else {
			// A learned skill shows its name, an icon scaled to 50 by 50, a yellow line and a
			// description whose values come from the hero's attributes through initAttrStr.
			BattleSkill skill = hssic.getBattleSkill();
			ViewUtil.setText(skillItemView.findViewById(R.id.skillName),
					skill.getName());
			ViewUtil.setRichText(skillItemView.findViewById(R.id.desc),
					initAttrStr(skill));
			new ViewScaleImgCallBack(skill.getIcon(), skillItemView
					.findViewById(R.id.icon),50,50);
			skillItemView.findViewById(R.id.line).setBackgroundResource(
					R.color.line_yellow);
		}
		// Main types 1 to 3 each pick a frame image; any other value leaves iconBg untouched.
		if (mainType == 1) {
			new ViewScaleImgCallBack("hero_qbx.png", skillItemView
					.findViewById(R.id.iconBg),50,50);
		} else if (mainType == 2) {
			new ViewScaleImgCallBack("hero_gwx.png", skillItemView
					.findViewById(R.id.iconBg),50,50);
		} else if (mainType == 3) {
			new ViewScaleImgCallBack("hero_zdx.png", skillItemView
					.findViewById(R.id.iconBg),50,50);
		}
		return skillItemView;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);

	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void bindField() {

	}

	@Override
	public void onCall(Object object) {
		isEnhance = true;
		HeroEnhanceStartResp resp = (HeroEnhanceStartResp) object;
		ViewUtil.setVisible(anim);
		int[] positionAnim = new int[2];
		int[] positionbsoAnim = new int[2];
		if(resp.getRi().getCurrency()!=0){
			rmb.getLocationInWindow(positionAnim);
			ViewUtil.setText(anim, resp.getRi().getCurrency()+"");
		}else {
			exploit.getLocationInWindow(positionAnim);
			ViewUtil.setText(anim, resp.getRi().getExploit()+"");
		}
		
		// Requires anim to sit in an AbsoluteLayout. positionbsoAnim is never filled, so x is the
		// source text's window x plus 40 and y is its window y.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) anim
				.getLayoutParams();
		lp.x = positionAnim[0] - positionbsoAnim[0] + 40;
		lp.y = positionAnim[1] - positionbsoAnim[1];
		anim.setLayoutParams(lp);
		anim.startAnimation(topAnimaTion);
		
		heroInfo.update(resp.getInfo());
		setValue();
	}

	@Override
	public void onClick(View v) {
		isEnhance = false;
		if (v == save) {
			new EnhanceInvoker(1).start();
		} else if (v == reset) {
			new EnhanceInvoker(2).start();
		}
	}

	/**
	 * fire stores the server response and onOK applies it, so onOK relies on fire having set resp.
	 */
	private class EnhanceInvoker extends BaseInvoker {

		private int op;
		private HeroEnhanceFinishResp resp;

		public EnhanceInvoker(int op) {
			this.op = op;
		}

		@Override
		protected String loadingMsg() {
			return op == 1 ? "正在保存强化" : "正在重置";
		}

		@Override
		protected String failMsg() {
			return "操作失败";
		}

		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().heroEnhanceFinish(
					heroInfo.getId(), op);
		}

		@Override
		protected void onOK() {
			heroInfo.update(resp.getInfo());
			setValue();
			// Only a save shows a confirmation; a reset just redraws.
			if (op == 1) {
				controller.alert("保存成功!", true);
			}
		}

	}

	/**
	 * Pending delta for one attribute together with the label that displays it.
	 */
	private class ExtValue {
		private int value;
		private TextView text;

		public ExtValue(int value, TextView text) {
			this.value = value;
			this.text = text;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		public TextView getText() {
			return text;
		}

		public void setText(TextView text) {
			this.text = text;
		}

	}

	private class AnimListener extends AnimAdapter {

		@Override
		public void onAnimationEnd(Animation animation) {
			ViewUtil.setGone(anim);
		}

	}

	/**
	 * Produces one description line per troop attribute, joined with line breaks; an attribute
	 * whose troop name can't be found adds an empty line.
	 */
	private String initAttrStr(BattleSkill skill) {
		if (heroInfo != null) {
			List<HeroArmPropInfoClient> list = heroInfo.getArmPropInfos();
			StringBuffer sBuffer = new StringBuffer();
			for (HeroArmPropInfoClient client : list) {
				HeroTroopName htn = null;
				String string="";
				try {
					htn = (HeroTroopName) CacheMgr.heroTroopNameCache
							.get(client.getType());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if(htn!=null){
					string = getConvertString(client, htn, skill.getEffectDesc(),skill);
				}
				
				sBuffer.append(string+"<br/>");
			}
			return sBuffer.toString();
		}
		return "";
	}
	/**
	 * Fills a skill's description template. The troop tag becomes the green troop slug, and each
	 * factor tag becomes base + expand * value / baseInt * k for k = 1, 10 or 100, followed by the
	 * value with the pending delta added. Example: base 0.5, expand 2, value 30, delta 10, baseInt
	 * 100 gives factor1 "1.10(1.30)" and factor10 "6.50(8.50)".
	 */
	public String getConvertString(HeroArmPropInfoClient client, HeroTroopName htn, String srcString, BattleSkill skill){
		String string = srcString;
		// If this dictionary value is 0, the double division yields infinity rather than throwing.
		int baseInt = CacheMgr.dictCache.getDictInt(1409, 13);
		double factor = skill.getBaseValue() + 1.0* skill.getExpandValue() * client.getValue() / baseInt * 1;
		
		double factorAfter = skill.getBaseValue() + 1.0* skill.getExpandValue() * (client.getValue()+client.getExtValue()) / baseInt * 1;
		double factor1 = skill.getBaseValue() + 1.0* skill.getExpandValue() * client.getValue() / baseInt * 1;
		double factor1After = skill.getBaseValue() + 1.0* skill.getExpandValue() * (client.getValue()+client.getExtValue()) / baseInt * 1;
		double factor10 = skill.getBaseValue() + 1.0* skill.getExpandValue() * client.getValue() / baseInt * 10;
		double factor10After = skill.getBaseValue() + 1.0* skill.getExpandValue() * (client.getValue()+client.getExtValue()) / baseInt * 10;
		double factor100 = skill.getBaseValue() + 1.0* skill.getExpandValue() * client.getValue() / baseInt * 100;
		double factor100After = skill.getBaseValue() + 1.0* skill.getExpandValue() *(client.getValue()+client.getExtValue()) / baseInt * 100;
		string = string.replace("<prop>", StringUtil.color(htn.getSlug()+"兵", "green"));
		// The after-value in brackets is green when it is at least the current value and red when
		// it is lower.
		string = string.replace("<factor1>",new DecimalFormat("0.00").format(factor1)+"("+StringUtil.color(new DecimalFormat("0.00").format(factor1After), factor1<=factor1After ?"green":"red")+")");
		string = string.replace("<factor10>",new DecimalFormat("0.00").format(factor10)+"("+StringUtil.color(new DecimalFormat("0.00").format(factor10After), factor10<=factor10After ?"green":"red")+")");
		string = string.replace("<factor100>",new DecimalFormat("0.00").format(factor100)+"("+StringUtil.color(new DecimalFormat("0.00").format(factor100After), factor100<=factor100After ?"green":"red")+")");
		string = string.replace("<factor>",new DecimalFormat("0.00").format(factor)+"("+StringUtil.color(new DecimalFormat("0.00").format(factorAfter), factor100<=factor100After ?"green":"red")+")");
		return string;
	}

}
