/*
 * Builds a full-screen popup that puts a building's current level beside its next level and lists
 * every upgrade requirement as "have/need", with the "have" part in red when it falls short. The
 * views are looked up in init, and setValue refills them from the Account and CacheMgr caches on
 * each showUI. setValue also recomputes canUpgrade: it sets it true, and any unmet requirement or
 * missing item clears it. onClick first checks funds, then canUpgrade, then starts one of two
 * upgrade invokers whose callbacks close the window.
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
import com.branelia.fruit.uc.invoker.UpgradeInvoker;
import com.branelia.fruit.uc.invoker.UpgradeManorInvoker;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingRequiredItem;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.thread.ViewScaleImgCallBack;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class HouseUpgradeDetailWindow extends PopupWindow implements
		View.OnClickListener {

	// 老的建筑
	private BuildingInfoClient bic;
	/**
	 * Taken from bic.getBuilding() once, in the constructor, and drawn in the left panel; setValue
	 * and onClick read bic.getBuilding() again for their type checks.
	 */
	private Building old;

	// 新的建筑
	private Building next;
	/**
	 * Called only after a successful upgrade through UpgradeInvoker, once the window has gone
	 * back; the type-1 path never calls it.
	 */
	private CallBack callBack;

	private TextView money;
	private TextView regards;
	private TextView reqManorLv;
	private TextView level;
	private TextView productDesc;

	private Button upgradeHouseBt;

	private ViewGroup window;
	private ViewGroup userLv;
	private ViewGroup regardLv;
	private ViewGroup moneyView;
	private ViewGroup fundsView;

	private ViewGroup envView;
	private ViewGroup manorLvCap;
	private ViewGroup itemGroup1;

	private TextView houseLName, houseLLv, houseRName, houseRLv, houseRDesc;
	private ImageView houseLIcon, houseRIcon;
	private TextView funds;
	private TextView env;

	/**
	 * Read by onClick; only meaningful after setValue has run, since it starts true and only
	 * shortfalls clear it.
	 */
	private boolean canUpgrade = true;

	/**
	 * bic is dereferenced immediately to get the old building, so it cannot be null; next is the
	 * level being upgraded to.
	 */
	public HouseUpgradeDetailWindow(BuildingInfoClient bic, Building next,
			CallBack callBack) {
		super();
		this.bic = bic;
		this.next = next;
		this.old = bic.getBuilding();
		this.callBack = callBack;
	}

	public void open() {
		doOpen();
	}

	@Override
	protected void destory() {
		// Removes the same view that init added as full-screen content.
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller
				.inflate(R.layout.house_upgrade_detail);
		controller.addContentFullScreen(window);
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
		upgradeHouseBt = (Button) window.findViewById(R.id.upgradeHouseBt);
		// Every click on this button goes to onClick, which handles the funds tip, the blocked
		// alert or the upgrade.
		upgradeHouseBt.setOnClickListener(this);
	}

	private void setValue() {
		// Reset first so a window shown again is judged afresh; each check below can only turn it
		// false, never back to true.
		canUpgrade = true;
		setOldBuilding();
		setNewBuilding();
		// The right-hand description is always hidden; next's function text goes into productDesc
		// as rich text instead.
		ViewUtil.setGone(houseRDesc);

		ViewUtil.setRichText(productDesc, next.getFunDesc(), true);

		// Main type 1 needs no manor building check and hides that row; otherwise the required
		// building is looked up by next's required type and level.
		if (bic.getBuilding().getMainType() == 1) {
			ViewUtil.setGone(manorLvCap);
		} else {
			List<Building> bs = CacheMgr.bldCache.getBuildingsByType(next
					.getReqBldType());
			// Only the cached building whose level equals next.getReqBldLevel() is shown, for
			// example "(Lv3)"; if the manor building is level 2 that text is red and the upgrade
			// is blocked. If no level matches, reqManorLv is left unchanged.
			for (Building b : bs) { // 主城级别不能超过领地的级别

				if (b.getLevel() == next.getReqBldLevel()) {
					if (Account.manorCache.getMannor().getBuilding().getLevel() < b
							.getLevel()) {
						ViewUtil.setRichText(reqManorLv, StringUtil.color(b
								.getBuildingName()
								+ "(Lv"
								+ b.getLevel()
								+ ")", "red"));
						if (canUpgrade) {
							canUpgrade = false;
						}
					} else {
						ViewUtil.setText(reqManorLv, b.getBuildingName()
								+ "(Lv" + b.getLevel() + ")");
					}
				}
			}
		}
		// Each block below follows one rule: a requirement of 0 hides its row, otherwise the row
		// shows "have/need". For example, user level 8 against a minimum of 10 shows a red 8, then
		// "/10", and blocks the upgrade.
		if (next.getUserMinLevel() != 0) {
			if (Account.user.getLevel() < next.getUserMinLevel()) { // 用户级别不足
				ViewUtil.setRichText(level, StringUtil.color(String
						.valueOf(Account.user.getLevel()), "red")
						+ "/" + next.getUserMinLevel());
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else { // 用户级别足够
				ViewUtil.setText(level, Account.user.getLevel() + "/"
						+ next.getUserMinLevel());
			}
		} else {
			ViewUtil.setGone(userLv);
		}
		// Gold price is compared with the user's money; the funds price further down is compared
		// with getFunds, and onClick checks that one again on its own.
		if (next.getPriceGb() != 0) {
			ViewUtil.setVisible(moneyView);
			if (Account.user.getMoney() < next.getPriceGb()) { // 金钱数量不足
				ViewUtil.setRichText(money, StringUtil.color(Account.user
						.getMoney() + "", "red")
						+ "/" + next.getPriceGb());
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else { // 金钱数量足够
				ViewUtil.setText(money, Account.user.getMoney() + "/"
						+ next.getPriceGb());
			}
		} else {
			ViewUtil.setGone(moneyView);
		}
		if (next.getPriceYb() != 0) {
			ViewUtil.setVisible(fundsView);
			if (Account.user.getFunds() < next.getPriceYb()) { // 金钱数量不足
				ViewUtil.setRichText(funds, StringUtil.color(Account.user
						.getFunds() + "", "red")
						+ "/" + next.getPriceYb());
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else { // 金钱数量足够
				ViewUtil.setText(funds, Account.user.getFunds() + "/"
						+ next.getPriceYb());
			}
		} else {
			ViewUtil.setGone(fundsView);
		}
		if (next.getEnv() != 0) {
			ViewUtil.setVisible(envView);
			// Starts at 0, so a null effect list counts as no environment value; if several
			// effects carry id 103, the last one in the list wins.
			int upEnvTotal = 0;
			List<ManorEffectClient> list = Account.manorCache.getMannor()
					.getManorEffects();
			if (list != null) {
				for (ManorEffectClient effect : list) {
					if (effect.getId() == 103) {
						upEnvTotal = effect.getValue();
					}
				}
			}
			if (upEnvTotal < next.getEnv()) { // 环境值不足
				ViewUtil.setRichText(env, StringUtil.color(upEnvTotal + "",
						"red") + "/" + next.getEnv());
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else { // 环境值足够
				ViewUtil.setText(env, upEnvTotal + "/" + next.getEnv());
			}
		} else {
			ViewUtil.setGone(envView);
		}
		if (next.getUserMinRegards() != 0) {
			if (Account.user.getRegard() < next.getUserMinRegards()) { // 威望数量不足
				ViewUtil.setRichText(regards, StringUtil.color(Account.user
						.getRegard() + "", "red")
						+ "/" + next.getUserMinRegards());
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else { // 威望数量足够
				ViewUtil.setText(regards, Account.user.getRegard() + "/"
						+ next.getUserMinRegards());
			}
		} else {
			ViewUtil.setGone(regardLv);
		}
		// Cleared on every setValue so that showing the window again does not stack duplicate item
		// rows.
		itemGroup1.removeAllViews();
		List<BuildingRequiredItem> list = CacheMgr.bldReqItemsCache
				.search(next.getId());
		for (BuildingRequiredItem bri : list) {
			Item item = bri.getItem();
			// A requirement with no Item attached is skipped and does not block the upgrade.
			if (item == null) {
				continue;
			}
			View view = controller.inflate(R.layout.require_item_line);
			new ViewImgCallBack(item.getImage(), view
					.findViewById(R.id.rqItemIcon));
			ViewUtil.setText(view.findViewById(R.id.rqItemName), item.getName());

			// An item absent from the store counts as 0 held.
			int has = 0;
			ItemBag itemBag = Account.store.getItemBag(item);
			if (itemBag != null) {
				has = itemBag.getCount();
			}
			int require = bri.getAmount();
			// For example, holding 2 of a required 5 shows a red 2 next to a count of 5 and blocks
			// the upgrade.
			if (has < require) {
				ViewUtil.setRichText(view.findViewById(R.id.hasCount),
						StringUtil.color(String.valueOf(has), "red"));
				if (canUpgrade) {
					canUpgrade = false;
				}
			} else {
				ViewUtil.setText(view.findViewById(R.id.hasCount), has);
			}

			ViewUtil.setText(view.findViewById(R.id.rqCount), require);
			itemGroup1.addView(view);
		}
	}

	private void setNewBuilding() {
		ViewUtil.setText(houseRName, next.getBuildingName());
		// The level badge is rich text made of the #lv_bg# token followed by StringUtil.numImgStr
		// of the level; the old building uses the same format.
		ViewUtil.setRichText(houseRLv, "#lv_bg#"
				+ StringUtil.numImgStr(next.getLevel()));
		// The icon is loaded into a 130 by 180 box scaled by Config.SCALE_FROM_HIGH, the same size
		// as the old building's icon.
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

	protected void bindField() {

	}

	public void showUI() {
		super.showUI();
		// Runs after super.showUI, so requirements and canUpgrade are refreshed from current
		// account data each time the window is shown.
		setValue();
	}

	protected View getPopupView() {
		return window;
	}

	@Override
	public void onClick(View v) {
		// A funds shortfall is handled before canUpgrade and shows ToActionTip with the required
		// amount instead of the generic alert.
		if (next.getPriceYb() != 0
				&& Account.user.getFunds() < next.getPriceYb()) {
			new ToActionTip(1, next.getPriceYb()).show();
			return;
		}
		if (canUpgrade) {
			// Building type 1 goes through UpgradeManorInvoker, whose callback only goes back;
			// other types use UpgradeInvoker and then notify callBack.
			if (bic.getBuilding().getType() == 1) {
				new UpgradeManorInvoker(bic, next, new CallBack() {
					@Override
					public void onCall() {
						controller.goBack();
					}
				}).start();
			} else {
				new UpgradeInvoker(bic, next, new CallBack() {
					@Override
					public void onCall() {
						controller.goBack();
						if (callBack != null) {
							callBack.onCall();
						}
					}
				}).start();
			}
		} else {
			// Reached when any requirement other than funds is unmet.
			controller.alert("条件不足", false);
		}
	}
}
