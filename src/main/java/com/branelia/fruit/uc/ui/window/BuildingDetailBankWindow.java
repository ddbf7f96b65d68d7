/*
 * Shows a bank building with its stored amount and lets the user deposit, withdraw, upgrade or
 * convert it. open stores the building info, house and user, then calls doOpen and setValue.
 * setValue recomputes the buttons and the next-level and convert targets from bic each time. The
 * deposit and withdraw tips call setValue again when they finish, so the button states follow the
 * new balance. Upgrade and convert open other screens whose callbacks call goBack.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingEffect;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.PutGetMoneyTip;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingDetailBankWindow extends PopupWindow implements View.OnClickListener {

	private View window;
	private TextView title, funDesc, state, level, gap;
	private ImageView pic;
	private Button upgradeBt, putBt, getBt, convertBt;
	private BuildingInfoClient bic;
	private House house;
	private User user;
	/**
	 * next and convert are refreshed by every setValue call and read by onClick to decide what the
	 * upgrade and convert buttons open.
	 */
	private Building convert;
	private Building next;

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = controller.inflate(R.layout.building_detail_bank);
		controller.addContentFullScreen(window);

		title = (TextView) window.findViewById(R.id.title);
		funDesc = (TextView) window.findViewById(R.id.funDesc);
		state = (TextView) window.findViewById(R.id.state);
		level = (TextView) window.findViewById(R.id.level);
		gap = (TextView) window.findViewById(R.id.gap);
		pic = (ImageView) window.findViewById(R.id.pic);
		upgradeBt = (Button) window.findViewById(R.id.upgradeBt);
		upgradeBt.setOnClickListener(this);
		putBt = (Button) window.findViewById(R.id.putBt);
		getBt = (Button) window.findViewById(R.id.getBt);
		convertBt = (Button) window.findViewById(R.id.convertBt);
		convertBt.setOnClickListener(this);
	}

	@Override
	protected void bindField() {

	}

	public void open(BuildingInfoClient bic, House house, User user) {
		this.bic = bic;
		this.house = house;
		this.user = user;
		doOpen();

		setValue();
	}

	private void setValue() {
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.setRichText(funDesc, bic.getBuilding().getFunDesc());

		// With no next level the upgrade button is hidden, and a level 1 building also hides its
		// level badge; otherwise the level is shown through numImgStr.
		next = bic.getBuilding().getNextLevel();
		if (next == null) {
			ViewUtil.setGone(upgradeBt);
			if (bic.getBuilding().getLevel() == 1) {
				ViewUtil.setGone(level);
			} else {
				ViewUtil.setVisible(level);
				ViewUtil.setRichText(level, StringUtil.numImgStr(bic.getBuilding().getLevel()));
			}
		} else {
			ViewUtil.setVisible(upgradeBt);
			ViewUtil.setVisible(level);
			ViewUtil.setRichText(level, StringUtil.numImgStr(bic.getBuilding().getLevel()));
		}
		ViewUtil.setText(title, bic.getBuilding().getBuildingName());
		List<BuildingEffect> effects = CacheMgr.bldEffectCache.search(bic.getBuilding().getId());
		// cap is the value of the first effect with id 13 found for this building; if there is
		// none it stays 0.
		int cap = 0;
		for (BuildingEffect buildingEffect : effects) {
			if (buildingEffect.getEffectId() == 13) {
				cap = buildingEffect.getValue();
				break;
			}
		}
		int cur = bic.getCurMoneyInBank();
		ViewUtil.setText(state, cur);
		
		// Withdraw is disabled when the bank holds nothing by greying the background and removing
		// the listener. The else branch restores both, which matters because setValue reruns after
		// each deposit or withdrawal.
		if(cur == 0){
			getBt.getBackground().setColorFilter(ImageUtil.garyFilter);
			ImageUtil.setBgGray(getBt);
			getBt.setOnClickListener(null);
		}else{
			getBt.getBackground().setColorFilter(null);
			getBt.setOnClickListener(this);
		}
		
		// Deposit is disabled when the stored amount equals cap exactly or the user has no coins.
		// With cap 0, an empty bank also disables deposit.
		if(cur == cap || Account.user.getMoney() == 0){
			putBt.getBackground().setColorFilter(ImageUtil.garyFilter);
			ImageUtil.setBgGray(putBt);
			putBt.setOnClickListener(null);
		}else{
			putBt.getBackground().setColorFilter(null);
			putBt.setOnClickListener(this);
		}
		getBt.setText("取    钱");
		putBt.setText("存    钱");
		

		convert = bic.getBuilding().getConvertBuilding();
		if (convert != null) {
			ViewUtil.setVisible(convertBt);
		} else {
			ViewUtil.setGone(convertBt);
		}

		// The gap view appears only when both the upgrade and convert buttons are visible.
		if (next != null && convert != null) {
			ViewUtil.setVisible(gap);
		} else {
			ViewUtil.setGone(gap);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == upgradeBt) {
			controller.openHouseUpgradeDetail(bic, next, new CallBack() {

				@Override
				public void onCall() {
					controller.goBack();

				}
			});
		} else if (v == putBt) {
			// PutGetMoneyTip gets 1 here and 2 from the withdraw button; its callback redraws this
			// window through setValue.
			new PutGetMoneyTip().show(bic, house, 1, new CallBack() {

				@Override
				public void onCall() {
					setValue();

				}
			});

		} else if (v == getBt) {
			new PutGetMoneyTip().show(bic, house, 2, new CallBack() {

				@Override
				public void onCall() {
					setValue();

				}
			});
		} else if (v == convertBt && convert != null) {
			// The convert click also requires convert to be non-null; the convert window's
			// callback calls goBack once.
			new HouseConvertDetailWindow(bic, convert, new CallBack() {

				@Override
				public void onCall() {
					controller.goBack();

				}
			}).open();
		}

	}

}
