/*
 * Shows a swipeable promotional dialog of reward pages for one of three level tiers, with a pay
 * button and a row of page indicator dots. One shared instance is kept; getInstance switches it to
 * the requested type and discards the built pages when the type changes. show stamps the server
 * time, fills the button and text from ADMgr, builds pages on first use, then displays page 0.
 * Page content comes from bonus entries in CacheMgr.cmccBonusCache, laid out two per row.
 * Horizontal swipes and updateDynView flip pages, and when a shared out-animation ends the dots
 * are refreshed.
 */
package com.branelia.fruit.uc.cmcc;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CMCCBonusCache;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.CMCCBonus;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.Alert;
import com.branelia.fruit.uc.utils.AnimUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CMCCRechargeRewardTip extends Alert implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {
	/**
	 * X position of the last ACTION_DOWN, compared with the ACTION_UP position to detect a swipe.
	 */
	protected float touchX;
	/**宣传类型：1，6级 ; 2，36级 ; 3，48级*/
	private int type;
	private View content;
	private ViewFlipper viewFlipper;
	private Button cmccRechargeBtn;
	private View adText;
	private List<View> views = new ArrayList<View>();
	private ViewGroup checkLayout;
	private static CMCCRechargeRewardTip tip;
	private static final int layout = R.layout.alert_cmcc_ad;
	private boolean isCmcc = false;
	/**
	 * Server time of the last show; reset to 0 when getInstance switches type.
	 */
	private long lastTime = 0;
	
	private CMCCRechargeRewardTip() {
		this.content = controller.inflate(layout);
		this.content.setOnTouchListener(this);
		viewFlipper = (ViewFlipper) content.findViewById(R.id.viewFlipper);
		checkLayout = (ViewGroup) content.findViewById(R.id.checkLayout);
		cmccRechargeBtn = (Button) content.findViewById(R.id.cmccRechargeBtn);
		adText = content.findViewById(R.id.adText);
		cmccRechargeBtn.setOnClickListener(this);
		// The listeners go on the shared AnimUtil out-animations, so the end of either slide
		// re-runs setCheckPoint.
		AnimUtil.pushLeftOutDirect.setAnimationListener(this);
		AnimUtil.pushRightOutDirect.setAnimationListener(this);
	}
	
	public long getLastTime() {
		return lastTime;
	}

	public static CMCCRechargeRewardTip getInstance(int type){
		if(tip == null){
			tip = new CMCCRechargeRewardTip();
		}else{
			// A different type invalidates the built pages: clearing views makes the next
			// initViews rebuild them. Calling again with the same type keeps the pages.
			if(tip.type != type){
				tip.views.clear();
				tip.lastTime = 0;
			}			
		}
		tip.type = type;
		return tip;
	} 
	
	protected int getStyleId() {
		return R.style.mydialog;
	}
	/**展示广告使用*/
	public void show(){
		lastTime = Config.serverTime();
		setValue();
		initViews();
		setCheckPoint();
		// refreshInterval is inherited from Alert and is set to 10,000 ms here.
		refreshInterval = 10 * 1000;
		super.show(content);
		// Always starts from the first page, even when the pages were reused.
		viewFlipper.setDisplayedChild(0);
	}
	
	private void setValue(){
		cmccRechargeBtn.setBackgroundResource(ADMgr.getImage());
		ViewUtil.setText(adText, ADMgr.getText(type));
	}

	/**释放单例*/
	public static void release() {
		// Dropping the instance makes the next getInstance build a fresh dialog and layout.
		if(tip != null){
			tip.views.clear();
			tip.views = null;
			tip = null;
		}
	}
	
	private void initViews() {
		// Pages already built for this type are reused. If views is empty but the flipper still
		// has children, those belong to an earlier type and are removed first.
		if(!views.isEmpty()){
			return ;
		} else if (viewFlipper.getChildCount() > 0){
			viewFlipper.removeAllViews();
		}
		
		List<View> viewsList = null;
		if(type == 1){
			viewsList = getType1Views();
		}else if(type == 2){
			viewsList = getType2Views();
		}else if(type == 3){
			viewsList = getType3Views();
		}
		// A type other than 1, 2 or 3 leaves the flipper empty, and setCheckPoint then returns
		// without touching the dots.
		if(viewsList == null || viewsList.isEmpty()){
			return ;
		}
		for(View view : viewsList) {
			views.add(view);
			viewFlipper.addView(view);
		}
	}
	/**等级6级界面的奖励*/
	private List<View> getType1Views(){
		List<View> views = new ArrayList<View>();
		//种田奖励
		View view1 = getView(
				type, 1,
				R.drawable.cmcc_ad_bg1,
				R.drawable.cmcc_ad_title_lv6_1,
				15, 1,
				R.drawable.box_xiquemuqiao, 
				R.drawable.cmcc_ad_pt_nongchang);
		//庄园奖励
		View view2 = getView(
				type, 2,
				R.drawable.cmcc_ad_bg2,
				R.drawable.cmcc_ad_title_lv6_2,
				9, 134,
				R.drawable.xinnianxuyuandai, 
				R.drawable.cmcc_ad_pt_zhuangyuan);
		//交友奖励
		View view3 = getView(
				type, 3, 
				R.drawable.cmcc_ad_bg3, 
				R.drawable.cmcc_ad_title_lv6_3, 
				1, 0, 
				R.drawable.box_zengsong, 
				R.drawable.cmcc_ad_pt_jiaoyou);
		//战斗奖励
		View view4 = getView(
				type, 4,
				R.drawable.cmcc_ad_bg4, 
				R.drawable.cmcc_ad_title_lv6_4, 
				9, 9, 
				R.drawable.box_zhanshentongbaoxiang, 
				R.drawable.cmcc_ad_pt_zhanzheng);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		return views;
	}
	/**等级36级界面的奖励*/
	private List<View> getType2Views(){
		List<View> views = new ArrayList<View>();
		//战斗奖励
		View view1 = getView(
				type, 1, 
				R.drawable.cmcc_ad_bg4, 
				R.drawable.cmcc_ad_title_lv36_1, 
				14, 4,
				R.drawable.box_zhanshenyinbaoxiang, 
				R.drawable.cmcc_ad_hj_zhanzheng);
		//庄园奖励
		View view2 = getView(
				type, 2, 
				R.drawable.cmcc_ad_bg2, 
				R.drawable.cmcc_ad_title_lv36_2, 
				1, 94, 
				R.drawable.shuiguojiazulihe, 
				R.drawable.cmcc_ad_hj_zhuangyuan);
		views.add(view1);
		views.add(view2);
		return views;
	}
	/**等级48级界面的奖励*/
	private List<View> getType3Views(){
		List<View> views = new ArrayList<View>();
		//社交奖励
		View view1 = getView(
				type, 1,
				R.drawable.cmcc_ad_bg3,
				R.drawable.cmcc_ad_title_lv48_1, 
				1, 2,
				R.drawable.box_tongxinhe, 
				R.drawable.cmcc_ad_zz_shejiao);
		//战神奖励
		View view2 = getView(
				type, 2, 
				R.drawable.cmcc_ad_bg4, 
				R.drawable.cmcc_ad_title_lv48_2, 
				0, 4, 
				R.drawable.box_zhanshenjinbaoxiang, 
				R.drawable.cmcc_ad_zz_zhanshen);
		views.add(view1);
		views.add(view2);
		return views;
	}
	
	private View getView(
			int type, 
			int tab, 
			int bgResId, 
			int titleResId, 
			int x, int y, 
			int rewardTitleIcon, 
			int rewardTitleResId){
		// Inflated against the flipper without attaching; initViews adds it afterwards.
		View view = controller.inflate(R.layout.alert_cmcc_ad_view, viewFlipper, false);
		ViewUtil.setImage(view.findViewById(R.id.viewLayout), bgResId);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.titleImg);
		imageView.setBackgroundResource(titleResId);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) imageView.getLayoutParams();
		// The title offsets are scaled by Config.SCALE_FROM_HIGH and truncated, e.g. x = 15 at
		// scale 1.5 gives 22.
		params.x = (int) ( x * Config.SCALE_FROM_HIGH);
		params.y = (int)( y * Config.SCALE_FROM_HIGH);
		imageView.setLayoutParams(params);
		
		ViewUtil.setImage(view.findViewById(R.id.rewardTitleIcon), rewardTitleIcon);
		ViewUtil.setImage(view.findViewById(R.id.rewardTitle), rewardTitleResId);
		ViewGroup rewardsLayout = (ViewGroup) view.findViewById(R.id.rewardsLayout);
		
		// Bonus entries for this tier and tab, found by a key built from both.
		List<CMCCBonus> bonus = CacheMgr.cmccBonusCache.search(CMCCBonusCache.buildKey1(type, tab));
		setRewardsGroup(rewardsLayout, bonus);

		return view;
	} 
	
	private void setRewardsGroup(ViewGroup rewardsLayout, List<CMCCBonus> bonusList) {		
		int i = 0;
		// Two bonuses per row. With three entries, the first row holds entries 0 and 1, and the
		// second holds entry 2 with its second slot hidden. An empty list adds no rows.
		while (i < bonusList.size()) {
			CMCCBonus cmccBonus1 = bonusList.get(i);		
			ViewGroup viewGroup = (ViewGroup)controller.inflate(R.layout.cmcc_ad_rewards_content, rewardsLayout, false);				
			setRewards(viewGroup.findViewById(R.id.contentLayout1), cmccBonus1);			
			i++;
			
			if (i < bonusList.size()) {
				CMCCBonus cmccBonus2 = bonusList.get(i);
				ViewUtil.setVisible(viewGroup, R.id.contentLayout2);	
				setRewards(viewGroup.findViewById(R.id.contentLayout2), cmccBonus2);
				i++;
			} else {
				ViewUtil.setGone(viewGroup, R.id.contentLayout2);
			}
			rewardsLayout.addView(viewGroup);
		}
		
	}
	
	private void setRewards(View view,CMCCBonus cmccBonus) {	
		// The icon is handed to ViewScaleImgCallBack with a 30 by 30 size, scaled the same way as
		// the title offsets.
		new ViewScaleImgCallBack(cmccBonus.getIcon(),
				view.findViewById(R.id.icon),
				30f * Config.SCALE_FROM_HIGH ,
				30f * Config.SCALE_FROM_HIGH);			
		ViewUtil.setText(view,R.id.desc, cmccBonus.getDesc());
	}
	
	private void setCheckPoint(){
		if(viewFlipper == null || checkLayout == null || views.isEmpty()) {
			return;
		}
		View view = viewFlipper.getCurrentView();	
		
		// One dot per page. Dots past the page count are hidden, and the dot for the flipper's
		// current page shows its checked image; with two pages, only the first two dots appear.
		for(int i = 0; i < checkLayout.getChildCount(); i ++) {
			View v = checkLayout.getChildAt(i);
			if(i < views.size()) {
				ViewUtil.setVisible(v);
				if(view == views.get(i)) {
					ViewUtil.setGone(v, R.id.point);
					ViewUtil.setVisible(v, R.id.pointChecked);
				}else {
					ViewUtil.setVisible(v, R.id.point);
					ViewUtil.setGone(v, R.id.pointChecked);
				}
			}else {
				ViewUtil.setGone(v);
			}		
		} 
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog before paying, passing the tier to ADMgr.pay.
		dismiss();
		ADMgr.pay(type);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventaction = event.getAction();
		switch (eventaction) {
			case MotionEvent.ACTION_DOWN: {
				touchX = event.getX();
				break;
			}
			case MotionEvent.ACTION_UP: {
				int x = (int) (event.getX() - touchX);
				// A move of more than 120 pixels to the right goes back a page, and more than 120
				// to the left goes forward; shorter moves do nothing.
				if ((x > 120)) {
					showPrevious();
					break;
				}
				if ((x < -120)) {
					showNext();
					break;
				}
				break;
			}

		}
		// Returning true consumes ACTION_DOWN, which Android requires for this view to receive the
		// ACTION_UP that follows.
		return true;
	}

	protected void showNext(){
		viewFlipper.setInAnimation(AnimUtil.pushLeftInDirect);
		viewFlipper.setOutAnimation(AnimUtil.pushLeftOutDirect);
		viewFlipper.showNext();	
	}
	
	protected void showPrevious(){
		viewFlipper.setInAnimation(AnimUtil.pushRightInDirect);
		viewFlipper.setOutAnimation(AnimUtil.pushRightOutDirect);
		viewFlipper.showPrevious();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setCheckPoint();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {		
	}

	@Override
	protected void updateDynView() {
		// Advances one page with the left slide whenever pages exist.
		if(viewFlipper != null && viewFlipper.getChildCount() > 0){
			showNext();
		}
	}

}
