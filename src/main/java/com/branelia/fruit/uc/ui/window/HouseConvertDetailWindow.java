/*
 * Shows a full-screen comparison of a building and the building it can be converted to, with the
 * conversion's funds cost, and submits the conversion. The old building is taken from the given
 * BuildingInfoClient, and next is the conversion target. init only looks up views and wires the
 * button. showUI fills the views through setValue, which first loads the BuildingConvert cost
 * record keyed by the old building's id, because both the funds row and onClick read that field. A
 * successful BuildingConvertInvoker leaves the window and then runs the caller's callback.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BuildingConvertInvoker;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingConvert;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * 建筑转换
 */
public class HouseConvertDetailWindow extends PopupWindow implements
		View.OnClickListener {

	private Building old;

	private Building next;

	private BuildingInfoClient bic;

	private CallBack callBack;

	private ViewGroup window;

	private TextView title;
	private TextView upgradeDescTitle;
	private TextView newBuildingFunDesc;

	private TextView houseLName;
	private ImageView houseLIcon;
	private TextView houseLLv;

	private TextView houseRName;
	private ImageView houseRIcon;
	private TextView houseRLv;

	private TextView money;
	private TextView regards;
	private TextView level;
	private ViewGroup userLv;

	private ViewGroup manorLvCap;
	private TextView reqManorLv;

	private TextView houseRDesc;
	private TextView productDesc;

	private ViewGroup envView;
	private ViewGroup moneyView;
	private ViewGroup fundsView;
	private ViewGroup regardLv;
	private TextView env;
	private TextView funds;

	private ViewGroup itemGroup1;

	private Button convertHouseBt;

	/**
	 * Null until a cost lookup succeeds; while null, the funds row is hidden and every click ends
	 * in the shortfall alert.
	 */
	private BuildingConvert buildingConvert;

	/**
	 * callBack may be null; it is only invoked after a successful conversion.
	 */
	public HouseConvertDetailWindow(BuildingInfoClient bic, Building next,
			CallBack callBack) {
		this.bic = bic;
		this.next = next;
		this.old = bic.getBuilding();
		this.callBack = callBack;
	}

	@Override
	protected void bindField() {
	}

	public void open() {
		doOpen();
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.house_upgrade_detail);
		controller.addContentFullScreen(window);

		title = (TextView) window.findViewById(R.id.title);
		upgradeDescTitle = (TextView) window
				.findViewById(R.id.upgradeDescTitle);
		newBuildingFunDesc = (TextView) window
				.findViewById(R.id.newBuildingFunDesc);
		houseLName = (TextView) window.findViewById(R.id.houseLName);
		houseLIcon = (ImageView) window.findViewById(R.id.houseLIcon);
		houseLLv = (TextView) window.findViewById(R.id.houseLLv);
		houseRName = (TextView) window.findViewById(R.id.houseRName);
		houseRIcon = (ImageView) window.findViewById(R.id.houseRIcon);
		houseRLv = (TextView) window.findViewById(R.id.houseRLv);

		money = (TextView) window.findViewById(R.id.money);
		regards = (TextView) window.findViewById(R.id.regards);
		level = (TextView) window.findViewById(R.id.reqLv);
		manorLvCap = (ViewGroup) window.findViewById(R.id.manorLv);
		userLv = (ViewGroup) window.findViewById(R.id.userLv);
		regardLv = (ViewGroup) window.findViewById(R.id.regardLv);
		reqManorLv = (TextView) window.findViewById(R.id.reqManorName);
		houseRDesc = (TextView) window.findViewById(R.id.houseRDesc);
		productDesc = (TextView) window.findViewById(R.id.productDesc);
		envView = (ViewGroup) window.findViewById(R.id.envView);
		moneyView = (ViewGroup) window.findViewById(R.id.moneyView);
		fundsView = (ViewGroup) window.findViewById(R.id.fundsView);
		funds = (TextView) window.findViewById(R.id.funds);
		env = (TextView) window.findViewById(R.id.env);

		itemGroup1 = (ViewGroup) window.findViewById(R.id.itemGroup1);

		convertHouseBt = (Button) window.findViewById(R.id.upgradeHouseBt);

		convertHouseBt.setOnClickListener(this);
	}

	/**
	 * The inflated house_upgrade_detail layout has rows this window does not use, so they are
	 * hidden here, and the titles and button text are set for a conversion.
	 */
	private void setValue() {
		// 设置初始化显示
		getBuildingConvert();
		setOldBuilding();
		setNewBuilding();
		ViewUtil.setGone(houseRDesc);
		ViewUtil.setGone(manorLvCap);
		ViewUtil.setRichText(productDesc, next.getFunDesc(), true);
		ViewUtil.setGone(reqManorLv);
		ViewUtil.setGone(userLv);
		ViewUtil.setGone(moneyView);
		ViewUtil.setGone(envView);
		ViewUtil.setGone(regardLv);
		ViewUtil.setText(title, "改造建筑");
		ViewUtil.setText(convertHouseBt, "改造");
		ViewUtil.setText(newBuildingFunDesc, "改造后建筑功能");
		ViewUtil.setText(upgradeDescTitle, "转换条件");

		// A cost of 0 hides the funds row; otherwise the row shows balance/cost. With 300 funds
		// and a cost of 500 it reads 300/500 with 300 in red, while 800 funds give a plain
		// 800/500.
		if (buildingConvert != null && buildingConvert.getCost() != 0) {
			ViewUtil.setVisible(fundsView);
			if (Account.user.getFunds() < buildingConvert.getCost()) {
				ViewUtil.setRichText(
						funds,
						StringUtil.color(
								String.valueOf(Account.user.getFunds()), "red")
								+ "/" + buildingConvert.getCost());
			} else {
				ViewUtil.setText(funds, Account.user.getFunds() + "/"
						+ buildingConvert.getCost());
			}
		} else {
			ViewUtil.setGone(fundsView);
		}
		ViewUtil.setGone(itemGroup1);
	}

	/**
	 * 获取建筑转换需要的费用信息
	 */
	private void getBuildingConvert() {
		try {
			// A GameException is swallowed, leaving buildingConvert as it was.
			buildingConvert = (BuildingConvert) CacheMgr.buildingConvertCache.get(old.getId());
		} catch (GameException e) {
		}
	}

	private void setNewBuilding() {
		ViewUtil.setText(houseRName, next.getBuildingName());
		ViewUtil.setRichText(houseRLv, "#lv_bg#"
				+ StringUtil.numImgStr(next.getLevel()));
		// Both icons load the same way, into a 130 by 180 box multiplied by
		// Config.SCALE_FROM_HIGH.
		new ViewScaleImgCallBack(next.getImage(), houseRIcon,
				130 * Config.SCALE_FROM_HIGH, 180 * Config.SCALE_FROM_HIGH);
	}

	private void setOldBuilding() {
		ViewUtil.setText(houseLName, old.getBuildingName());
		ViewUtil.setRichText(houseLLv, "#lv_bg#"
				+ StringUtil.numImgStr(old.getLevel()));
		new ViewScaleImgCallBack(old.getImage(), houseLIcon,
				130 * Config.SCALE_FROM_HIGH, 180 * Config.SCALE_FROM_HIGH);
	}

	@Override
	public void showUI() {
		super.showUI();
		// setValue runs on every show, so the cost lookup and the funds colour are redone against
		// the current balance each time.
		setValue();
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// Besides needing the cost info, the only client-side check is funds, the same test that
		// colours the balance red.
		if (buildingConvert != null
				&& Account.user.getFunds() >= buildingConvert.getCost()) {
			// On success the inner callback first leaves this window through controller.goBack and
			// only then calls the caller's callback.
			new BuildingConvertInvoker(bic, next, buildingConvert, new CallBack(){

				@Override
				public void onCall() {
					controller.goBack();
					if (callBack != null) {
						callBack.onCall();
					}
				}
				
			}).start();
			
		} else {
			controller.alert("条件不足", false);
		}
	}
}
