/*
 * Backs a hero list screen for picking a hero into the caller-supplied heroInfo slot. One shared
 * row of action buttons is inflated in the constructor and moved between list rows. Row taps in
 * onClick record the expanded row in listLine and its hero in buttonGroup's tag, then getView
 * re-attaches the buttons to the row whose hero id matches. When type is 1, picking or cancelling
 * goes to the server through fiefHeroSelect for the fief given to setBriefFiefInfoClient, so that
 * setter must run before those buttons are used; other types copy the pick into heroInfo locally.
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
import com.branelia.fruit.uc.model.BaseBriefFiefInfoClient;
import com.branelia.fruit.uc.model.HeroArmPropInfoClient;
import com.branelia.fruit.uc.model.HeroInfoClient;
import com.branelia.fruit.uc.model.HeroTroopName;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.window.ReviewHeroWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ChooseHeroAdapter extends ObjectAdapter implements OnClickListener{
	/**
	 * The caller's hero object, changed in place through update, setHeroProp and setHeroQuality so
	 * the caller sees the pick; when type is not 1, an id of 0 makes initButtonGroup treat the
	 * slot as empty.
	 */
	private HeroInfoClient heroInfo;
	private BaseBriefFiefInfoClient baseBreifFiefInfo;
	/**
	 * The single button row shared by all list rows; its tag holds the hero of the expanded row,
	 * or null when no row is expanded.
	 */
	private ViewGroup buttonGroup;
	/**
	 * The row view that currently holds buttonGroup, or null; onClick reads the target hero from
	 * it.
	 */
	private ViewGroup listLine = null;
	private Button checkHero;
	private Button unCheckHero;
	private Button reviewHero;
	private Button selectHero;
	private Button cancelFirstBt;
	/**
	 * A value of 1 selects the fief mode handled by the invokers; any other value selects local
	 * choosing.
	 */
	private int type;
	
	
	public ChooseHeroAdapter(HeroInfoClient heroInfoClient){
		this.heroInfo = heroInfoClient;
		// Inflated only once, so every removeView/addView below moves this same instance between
		// rows.
		buttonGroup = (ViewGroup) Config.getController().inflate(R.layout.choose_hero_bt_line);
		checkHero = (Button) buttonGroup.findViewById(R.id.checkHero);
		unCheckHero = (Button) buttonGroup.findViewById(R.id.unCheckHero);
		reviewHero = (Button) buttonGroup.findViewById(R.id.reviewHero);
		selectHero = (Button) buttonGroup.findViewById(R.id.selectHero);
		cancelFirstBt = (Button) buttonGroup.findViewById(R.id.cancelFirst);
		checkHero.setOnClickListener(this);
		unCheckHero.setOnClickListener(this);
		reviewHero.setOnClickListener(this);
		cancelFirstBt.setOnClickListener(this);
		selectHero.setOnClickListener(this);
	}
	
	public BaseBriefFiefInfoClient getBaseBriefFiefInfoClient() {
		return baseBreifFiefInfo;
	}

	public void setBriefFiefInfoClient(
			BaseBriefFiefInfoClient baseBreifFiefInfo) {
		this.baseBreifFiefInfo = baseBreifFiefInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void setViewDisplay(View v, Object o, int index) {
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = Config.getController().inflate(getLayoutId());
			holder = new ViewHolder();
			holder.generalIconBg = convertView.findViewById(R.id.generalIconBg);
			holder.generalIcon = (ImageView)convertView.findViewById(R.id.generalIcon);
			holder.heroTypeName = (TextView)convertView.findViewById(R.id.heroTypeName);
			holder.lv = (TextView)convertView.findViewById(R.id.lv);
			holder.powerExpTxt = (TextView)convertView.findViewById(R.id.powerExpTxt);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.familiarType = (TextView) convertView.findViewById(R.id.familiarType);
			holder.powerBar = convertView.findViewById(R.id.powerBar);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HeroInfoClient heroInfo = (HeroInfoClient) getItem(position);
		// The row's hero is kept on the icon so getHeroInfo can read it back through the holder,
		// even after the view is recycled for another position.
		holder.generalIcon.setTag(heroInfo);
		//设置属性类型字符串
		ViewUtil.setText(holder.familiarType, getFamiliarString(heroInfo));
		
		ViewUtil.setText(holder.lv, "LV:" + heroInfo.getLevel());
		StringBuilder stateDesc = new StringBuilder();
		// State values outside 0 to 2 leave the status text empty.
		switch(heroInfo.getState()){
		case 0:
			stateDesc.append(StringUtil.color("待命中", "#947322"));
			break;
		case 1:
			stateDesc.append(StringUtil.color("守城中", "#947322"));
			break;
		case 2:
			stateDesc.append(StringUtil.color("作战中", "#F16037"));
			break;
		}
		ViewUtil.setRichText(holder.state, stateDesc.toString());
			
		ViewUtil.setProgress(holder.powerBar, heroInfo.getStamina(),
				heroInfo.getHeroProp().getMaxStamina(), R.id.powerProgressFront);
		ViewUtil.setText(holder.powerExpTxt, new StringBuilder().append(
				heroInfo.getStamina()).append("/").append(
				heroInfo.getHeroProp().getMaxStamina()).toString());
		ViewUtil.setRichText(holder.heroTypeName, heroInfo.getHeroProp().getColorName());
		ViewUtil.setImage(holder.generalIconBg,heroInfo.getHeroProp().getQualityBg());
		// Created only for what its constructor does with the icon, the target view and the two
		// sizes scaled by SCALE_FROM_HIGH; the instance is not kept.
		new ViewScaleImgCallBack(heroInfo.getHeroProp().getIcon(),holder.generalIcon,Config.SCALE_FROM_HIGH * 90 ,Config.SCALE_FROM_HIGH * 110 );
		
		
		// 判断是否点过该hero
		if (buttonGroup.getTag() != null && ((HeroInfoClient)buttonGroup.getTag()).getId() == heroInfo.getId()) { 
			((ViewGroup) convertView).removeView(buttonGroup);
			// A view can have only one parent, and Android's addView throws if the child is
			// already attached, so the buttons are detached from this row and from the previous
			// row first.
			if (listLine != null) {
				listLine.removeView(buttonGroup);
			}
			initButtonGroup(heroInfo);
			((ViewGroup) convertView).addView(buttonGroup,
					new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			listLine = (ViewGroup) convertView;
		} else {
			 ((ViewGroup) convertView).removeView(buttonGroup);
			 // A recycled view that used to hold the buttons now shows another hero, so listLine
			 // is cleared to keep onClick from using a stale row.
			 if (listLine == convertView)
				 listLine = null;
		}
		
		convertView.setOnClickListener(this);
		//review弹出界面
		holder.generalIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened without a callback, unlike the review button, which passes an
				// AbandonCallBack.
				new ReviewHeroWindow().open(heroInfo, Account.user, null);
			}
		});
		
		return convertView;
	}
	
	/**
	 * heroInfo2 is the expanded row's hero. With type 1, the cancel and review buttons show for
	 * the current hero's row, and select and review show for other rows. With other types, check
	 * and review show unless the row is the current hero's, which gets uncheck and review instead.
	 * Example: with type 0, current id 5 and row id 5, only uncheck and review are visible.
	 */
	private void initButtonGroup(HeroInfoClient heroInfo2){
		if (type == 1){
			if (heroInfo.getId() == heroInfo2.getId()) {
				ViewUtil.setVisible(cancelFirstBt);
				ViewUtil.setGone(checkHero);
				ViewUtil.setGone(selectHero);
				ViewUtil.setVisible(reviewHero);
				ViewUtil.setGone(unCheckHero);
			} else {
				ViewUtil.setGone(cancelFirstBt);
				ViewUtil.setGone(checkHero);
				ViewUtil.setVisible(selectHero);
				ViewUtil.setVisible(reviewHero);
				ViewUtil.setGone(unCheckHero);
			}
		} else {
			// Tested before the id comparison, so while the slot is empty, a row whose id is also
			// 0 still offers check.
			if (heroInfo.getId() == 0) {
				ViewUtil.setVisible(checkHero);
				ViewUtil.setVisible(reviewHero);
				ViewUtil.setGone(cancelFirstBt);
				ViewUtil.setGone(selectHero);
				ViewUtil.setGone(unCheckHero);
			} else if (heroInfo.getId() == heroInfo2.getId()){
				ViewUtil.setVisible(unCheckHero);
				ViewUtil.setVisible(reviewHero);
				ViewUtil.setGone(cancelFirstBt);
				ViewUtil.setGone(selectHero);
				ViewUtil.setGone(checkHero);
			} else {
				ViewUtil.setVisible(checkHero);
				ViewUtil.setVisible(reviewHero);
				ViewUtil.setGone(cancelFirstBt);
				ViewUtil.setGone(selectHero);
				ViewUtil.setGone(unCheckHero);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.choose_hero_list_item;
	}
	
	/**
	 * v must be a row built by getView, whose tag is a ViewHolder.
	 */
	private HeroInfoClient getHeroInfo(View v) {
		return (HeroInfoClient)((ViewHolder)v.getTag()).generalIcon.getTag();
	}

	@Override
	public void onClick(View v) {
		if(v instanceof Button){
			// Buttons belong to buttonGroup, so their hero comes from the row it is attached to.
			HeroInfoClient hic = getHeroInfo(listLine);
			if (v == reviewHero) {
				new ReviewHeroWindow().open(hic, Account.user, new AbandonCallBack(hic));
			} else if (v == checkHero || v == selectHero) {
				if (type != 1) {
					heroInfo.update(hic);
					heroInfo.setHeroProp(hic.getHeroProp());
					heroInfo.setHeroQuality(hic.getHeroQuality());
					// The local pick is complete once heroInfo holds the chosen hero, so the
					// screen is left immediately.
					Config.getController().goBack();
				} else { // 设为守城将领
					new SetFirstheroInvoker(hic).start();
				}
			} else if (v == cancelFirstBt) {
				// 取消守城将领
				new CancelFirstInvoker(hic).start();
			} else if (v == unCheckHero) {
				// A blank HeroInfoClient empties the slot; the refresh reruns getView, and
				// initButtonGroup switches that row back to check.
				heroInfo.update(new HeroInfoClient());
				notifyDataSetChanged();
			}
		}else {
			// A row tap toggles the expanded row. With rows A and B: tapping A sets listLine to A
			// and the tag to A's hero; tapping B removes the buttons from A and points both at B;
			// tapping B again clears both.
			if (listLine == null){
				listLine = (ViewGroup) v;
				buttonGroup.setTag(getHeroInfo(v));
			}else {
				listLine.removeView(buttonGroup);
				if (listLine == v){
					listLine = null;
					buttonGroup.setTag(null);
				}else{
					listLine = (ViewGroup) v;
					buttonGroup.setTag(getHeroInfo(v));
				}
			}
			// Only the state changes here; getView does the actual attaching on redraw.
			notifyDataSetChanged();
		}
			
	}
	//显示熟悉兵种的字符串
	private String getFamiliarString(HeroInfoClient heroInfoClient){
		// A null hero gives "". Otherwise each arm type's cached slug is appended with a trailing
		// space, so two known types give "a b ". Types missing from the cache, or lookups that
		// throw GameException, are skipped.
		if(heroInfoClient!=null){
			List<HeroArmPropInfoClient> list = heroInfoClient.getArmPropInfos();
			StringBuffer sBuffer =new StringBuffer();
			for (HeroArmPropInfoClient client : list) {
				HeroTroopName htn = null;
				try {
					htn = (HeroTroopName) CacheMgr.heroTroopNameCache.get(client
							.getType());
				} catch (GameException e) {
					e.printStackTrace();
				}
				if (htn != null) {
					String str = new StringBuilder().append(htn.getSlug()).append(" ").toString();
					sBuffer.append(str);
				}
			}
			return sBuffer.toString();
		}
		return "";
	}
	
	/**
	 * Sends fiefHeroSelect with flag 2 for the fief and hero. On success it empties heroInfo,
	 * refreshes that fief in Account.richFiefCache and redraws the list while staying on the
	 * screen.
	 */
	class CancelFirstInvoker extends BaseInvoker{
		
		private HeroInfoClient heroInfoClient;
		
		public CancelFirstInvoker(HeroInfoClient heroInfoClient) {
			super();
			this.heroInfoClient = heroInfoClient;
		}
		
		@Override
		protected String loadingMsg() {
			return "取消设置守城将领";
		}
		
		@Override
		protected String failMsg() {
			return "取消守城将领失败";
		}
		
		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().fiefHeroSelect(baseBreifFiefInfo.getId(), heroInfoClient.getId(), 2);
			
		}
		@Override
		protected void onOK() {
			heroInfo.update(new HeroInfoClient());
			Account.richFiefCache.updateFief(baseBreifFiefInfo.getId());
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Sends fiefHeroSelect with flag 1. On success it copies the hero into heroInfo, refreshes the
	 * fief cache entry and leaves the screen.
	 */
	class SetFirstheroInvoker extends BaseInvoker {
		private HeroInfoClient heroInfoClient;
		
		public SetFirstheroInvoker(HeroInfoClient heroInfoClient) {
			super();
			this.heroInfoClient = heroInfoClient;
		}
		
		@Override
		protected String loadingMsg() {
			return "设置守城将领";
		}
		
		@Override
		protected String failMsg() {
			return "设置守城将领失败";
		}
		
		@Override
		protected void fire() throws GameException {
			GameBiz.getInstance().fiefHeroSelect(baseBreifFiefInfo.getId(), heroInfoClient.getId(), 1);
		}
		
		@Override
		protected void onOK() {
			heroInfo.update(heroInfoClient);
			heroInfo.setHeroProp(heroInfoClient.getHeroProp());
			heroInfo.setHeroQuality(heroInfoClient.getHeroQuality());
			Account.richFiefCache.updateFief(baseBreifFiefInfo.getId());
			Config.getController().goBack();
		}
	}
	
	static class ViewHolder {
		View generalIconBg;
		ImageView generalIcon;
		TextView heroTypeName;
		TextView lv;
		TextView powerExpTxt;
		TextView state;
		TextView familiarType;
		View powerBar;
	}

	/**
	 * Passed to ReviewHeroWindow from the review button; when called, it drops that hero from the
	 * list and redraws.
	 */
	private class AbandonCallBack implements CallBack{
		private HeroInfoClient hic;
		public AbandonCallBack(HeroInfoClient hic){
			this.hic = hic;
		}
		@Override
		public void onCall() {
			removeItem(hic);
			notifyDataSetChanged();
		}
	}
}
