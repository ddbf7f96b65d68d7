/*
 * Shows a full-screen troop management panel with the lord's current army count and hero count,
 * and routes its three buttons to recruiting, the hero list or army training. init inflates and
 * attaches the layout and wires the buttons. Each showUI refreshes the labels from the account
 * caches, and destory detaches the layout again.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class TroopManageWindow extends PopupWindow implements View.OnClickListener {

	private ViewGroup window;

	private Button recruitHero, heroList;
	private TextView curArm, curHero;
	private Button trainBt;

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window =(ViewGroup)controller.inflate(R.layout.troop_manage);
		controller.addContentFullScreen(window);
		recruitHero = (Button) window.findViewById(R.id.recruitHero);
		heroList = (Button) window.findViewById(R.id.heroList);
		trainBt = (Button) window.findViewById(R.id.trainBt);
		curArm = (TextView) window.findViewById(R.id.curArm);
		curHero = (TextView) window.findViewById(R.id.curHero);

		recruitHero.setOnClickListener(this);
		heroList.setOnClickListener(this);
		trainBt.setOnClickListener(this);
	}

	@Override
	protected void bindField() {
	}

	@Override
	public void showUI() {
		super.showUI();
		setValue();
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	/**
	 * Hero count is shown as cached heroes over a limit read from the dictionary cache. The labels
	 * are rebuilt on every showUI, so counts changed elsewhere appear when the panel is shown
	 * again.
	 */
	private void setValue() {
		ViewUtil.setText(curArm,"现有兵力："+ Account.myLordInfo.getArmCount());
		ViewUtil.setText(curHero,"现有将领："+ Account.heroInfoCache.size()+"/"+CacheMgr.dictCache.getDictInt(1409, 17));
	}



	public void open() {
		doOpen();
	}

	@Override
	public void onClick(View v) {
		if(v == recruitHero){//招募将领
			new RecruitGeneralWindow().open();
		} else  if (v == heroList){//查看将领
			// Opening the hero list with no heroes is blocked and an alert is shown instead.
			int heroAmt=  Account.heroInfoCache.size();
			if(heroAmt>0){
			    new HeroListWindow().open();
			}else{
				controller.alert("您当前没有将领,无法查看");
			}
		}else if(v == trainBt){
			controller.openReviewArmInManorListWindow(1);
		}
	}
}
