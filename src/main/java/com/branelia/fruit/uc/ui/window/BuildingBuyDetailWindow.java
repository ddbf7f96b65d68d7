/*
 * Shows the details of a building the user is about to buy and checks whether the user can build
 * it. init inflates the layout and fills a "have/need" row for each requirement: castle level,
 * user level, regard, price, environment and materials, with shortfalls in red. While doing so it
 * records upEnvTotal and itemEnough, which check later reads. So check gives a full verdict only
 * after init has run. Both the buy button and guide run check, then call goBack three times and
 * hand the building to the manor map.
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
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingRequiredItem;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorEffectClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.alert.ToActionTip;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class BuildingBuyDetailWindow extends PopupWindow implements View.OnClickListener {
	private View envLayout;
	private ViewGroup reqItemsLayout, window;
	private TextView money, regards, userLevel, bldlevel, houseFunction, houseDesc, envView, houseName, moneyName, title;
	private ImageView houseIcon, moneyIcon;
	private View manorLayout, ulLayout, regardsLayout, moneyLayout;
	private Button buyBtn;

	private Building building;
	/**
	 * Value of the manor effect whose id is 103, set by init only when the building has an
	 * environment requirement; it stays 0 otherwise, and check only compares it when getEnv() is
	 * above 0.
	 */
	private int upEnvTotal = 0;
	private static final String FAILED__MSGFUNDS_ABSENCE = "元宝不足";
	/**
	 * Starts true and is set to false by init as soon as any required item's owned count is below
	 * its amount; it never returns to true within one window.
	 */
	private boolean itemEnough = true;

	public BuildingBuyDetailWindow(Building building) {
		this.building = building;
	}

	@Override
	public void onClick(View v) {
		if (v == buyBtn) {
			// An ingot price the user cannot pay is caught before check, so this case opens a
			// ToActionTip carrying the price instead of the plain alert that check's message would
			// produce.
			if (building.getPriceYb() > 0 && building.getPriceYb() > Account.user.getFunds()) {
				new ToActionTip(1, building.getPriceYb()).show();
			} else {
				String msg = check();
				if (!StringUtil.isNull(msg)) {
					controller.alert(msg, false);
				} else {
					// On success, goBack is called three times before the building is passed to
					// the manor map for placement; placement is skipped if the controller has no
					// manor map.
					controller.goBack();
					controller.goBack();
					controller.goBack();
					if (controller.getMyManorMap() != null) {
						controller.getMyManorMap().addHouseInWin(building);
					}
				}
			}
		}

	}

	/**
	 * Same path as the buy branch of onClick, minus the early ingot tip, and passes true as an
	 * extra argument to addHouseInWin.
	 */
	public void guide() {
		String msg = check();
		if (!StringUtil.isNull(msg)) {
			controller.alert(msg, false);
		} else {
			controller.goBack();
			controller.goBack();
			controller.goBack();
			if (controller.getMyManorMap() != null) {
				controller.getMyManorMap().addHouseInWin(building, true);
			}
		}
	}
	
	/**
	 * Tests requirements in a fixed order and returns only the first unmet one's message, or an
	 * empty string when all pass; callers treat a null or empty result as success. Castle level,
	 * ingot price, coin price and environment are tested only when the requirement is above 0.
	 */
	private String check() {
		String tip = "";
		if (building.getReqBldLevel() > 0
				&& Account.manorCache.getMannor().getBuilding().getLevel() < building
						.getReqBldLevel()) {
			tip = "城堡等级不够";
		} else if (building.getUserMinLevel() > Account.user.getLevel()) {
			tip = "角色等级不足";
		} else if (building.getUserMinRegards() > Account.user.getRegard()) {
			tip = "关注度不足";
		} else if (building.getPriceYb() > 0
				&& building.getPriceYb() > Account.user.getFunds()) {
			tip = FAILED__MSGFUNDS_ABSENCE;
		} else if (building.getPriceGb() > 0
				&& building.getPriceGb() > Account.user.getMoney()) {
			tip = "金币不足";
		} else if (building.getEnv() > 0 && upEnvTotal < building.getEnv()) {
			tip = "你的庄园绿化指数太低，不能建造此建筑<br>（建造新的装饰建筑，可增加庄园绿化指数）";
		} else if (!itemEnough) {
			tip = "材料不够";
		}
		return tip;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.building_buy);
		controller.addContentFullScreen(window);

		reqItemsLayout = (ViewGroup) window.findViewById(R.id.reqItemsLayout);

		money = (TextView) window.findViewById(R.id.money);
		moneyIcon = (ImageView) window.findViewById(R.id.moneyIcon);
		regards = (TextView) window.findViewById(R.id.regards);
		userLevel = (TextView) window.findViewById(R.id.userLevel);
		bldlevel = (TextView) window.findViewById(R.id.bldlevel);
		houseIcon = (ImageView) window.findViewById(R.id.houseIcon);
		houseName = (TextView) window.findViewById(R.id.houseName);
		houseFunction = (TextView) window.findViewById(R.id.houseFunction);
		title = (TextView) window.findViewById(R.id.title);
		houseDesc = (TextView) window.findViewById(R.id.houseDesc);
		envView = (TextView) window.findViewById(R.id.env);
		moneyName = (TextView) window.findViewById(R.id.moneyName);

		manorLayout = window.findViewById(R.id.manorLayout);
		ulLayout = window.findViewById(R.id.ulLayout);
		moneyLayout = window.findViewById(R.id.moneyLayout);
		regardsLayout = window.findViewById(R.id.regardsLayout);
		envLayout = window.findViewById(R.id.envLayout);

		buyBtn = (Button) window.findViewById(R.id.buyBtn);
		buyBtn.setOnClickListener(this);

		// The required building is found by scanning every building of the required type for the
		// one at the required level. It is drawn red when the manor's own building level is lower.
		// If several match, the last one written wins; if none match, the text is left unset.
		if (building.getReqBldLevel() > 0) {
			ViewUtil.setVisible(manorLayout);
			List<Building> reqBuilding = CacheMgr.bldCache
					.getBuildingsByType(building.getReqBldType());
			for (Building b : reqBuilding) {
				if (b.getLevel() == building.getReqBldLevel()) {
					if (Account.manorCache.getMannor().getBuilding()
							.getLevel() < b.getLevel()) {
						ViewUtil.setRichText(bldlevel, StringUtil.color(
								b.getBuildingName() + "(Lv" + b.getLevel()
										+ ")", "red"));
					} else {
						ViewUtil.setText(bldlevel, b.getBuildingName() + "(Lv"
								+ b.getLevel() + ")");
					}
				}
			}
		} else {
			ViewUtil.setGone(manorLayout);
		}

		if (building.getUserMinLevel() > 0) {
			ViewUtil.setVisible(ulLayout);
			// Shown as have/need, with only the have part red when short; e.g. user level 5
			// against a minimum of 8 renders a red 5 followed by /8.
			ViewUtil.setRichText(
					userLevel,
					(Account.user.getLevel() < building.getUserMinLevel() ? StringUtil.color(Account.user.getLevel()
							+ "", "red"): Account.user.getLevel() + "") +
							"/"
							+ building.getUserMinLevel());
		} else {
			ViewUtil.setGone(ulLayout);
		}

		if (building.getUserMinRegards() > 0) {
			ViewUtil.setVisible(regardsLayout);
			ViewUtil.setRichText(
					regards,
					(Account.user.getRegard() < building.getUserMinRegards() ? StringUtil
							.color(Account.user.getRegard() + "", "red")
							: Account.user.getRegard() + "")
							+ "/"
							+ building.getUserMinRegards());
		} else {
			ViewUtil.setGone(regardsLayout);
		}

		// Only one currency row is shown: the ingot price wins, and the coin price appears only
		// when the ingot price is 0 or less, each with its own icon and label.
		if (building.getPriceYb() > 0) {
			ViewUtil.setVisible(moneyLayout);
			ViewUtil.setImage(moneyIcon, R.drawable.rmb);
			ViewUtil.setText(moneyName, "元宝");
			ViewUtil.setRichText(money, (Account.user.getFunds() < building.getPriceYb() ? StringUtil
					.color(Account.user.getFunds() + "", "red") : Account.user.getFunds()
					+ "")
					+ "/" + building.getPriceYb());
		} else if (building.getPriceGb() > 0) {
			ViewUtil.setVisible(moneyLayout);
			ViewUtil.setImage(moneyIcon, R.drawable.money);
			ViewUtil.setText(moneyName, "金币");
			ViewUtil.setRichText(money,
					(Account.user.getMoney() < building.getPriceGb() ? StringUtil.color(
							Account.user.getMoney() + "", "red") : Account.user
							.getMoney()
							+ "")
							+ "/" + building.getPriceGb());
		} else {
			ViewUtil.setGone(moneyLayout);
		}

		if (building.getEnv() > 0) {
			ViewUtil.setVisible(envLayout);
			// A null effect list leaves upEnvTotal at 0; if several effects carry id 103, the last
			// one's value is kept.
			List<ManorEffectClient> list = Account.manorCache.getMannor().getManorEffects();
			if (list != null) {
				for (ManorEffectClient manorEffectClient : list) {
					if (manorEffectClient.getId() == 103) {
						upEnvTotal = manorEffectClient.getValue();
					}
				}
			}
			ViewUtil.setRichText(envView, (upEnvTotal < building.getEnv() ? StringUtil.color(upEnvTotal + "",
					"red") : upEnvTotal + "")
					+ "/" + building.getEnv());
		} else {
			ViewUtil.setGone(envLayout);
		}

		List<BuildingRequiredItem> reqItems = CacheMgr.bldReqItemsCache
				.search(building.getId());
		// A building with no required items hides the whole materials section, leaving itemEnough
		// true.
		if (reqItems.isEmpty()) {
			ViewUtil.setGone(reqItemsLayout);
		} else {
			ViewUtil.setVisible(reqItemsLayout);
			for (BuildingRequiredItem bri : reqItems) {
				Item item = bri.getItem();
				// Entries whose getItem is null add no row and do not affect itemEnough.
				if (item != null) {
					View view = controller.inflate(R.layout.require_item_line);
					new ViewImgCallBack(item.getImage(), view
							.findViewById(R.id.rqItemIcon));
					ViewUtil.setText(view.findViewById(R.id.rqItemName), item.getName());

					// An item with no bag in the store counts as 0 owned, so any positive
					// requirement for it is short.
					int has = 0;
					ItemBag itemBag = Account.store.getItemBag(item);
					if (itemBag != null) {
						has = itemBag.getCount();
					}
					int require = bri.getAmount();

					if (has < require) {
						ViewUtil.setRichText(view.findViewById(R.id.hasCount), StringUtil
								.color(String.valueOf(has), "red"));
						if (itemEnough) {
							itemEnough = false;
						}
					} else {
						ViewUtil.setText(view.findViewById(R.id.hasCount), has);
					}
					ViewUtil.setText(view.findViewById(R.id.rqCount), require);
					reqItemsLayout.addView(view);
				}
			}
		}

		new ViewImgCallBack(building.getImage(), houseIcon);
		// Sets the icon's width and height both to 240 times Config.SCALE_FROM_HIGH, truncated to
		// int.
		ViewUtil.adjustLayout(houseIcon,
				(int) (240 * Config.SCALE_FROM_HIGH), (int) (240 * Config.SCALE_FROM_HIGH));

		ViewUtil.setRichText(houseDesc, building.getDesc());
		ViewUtil.setText(houseName, building.getBuildingName());
		ViewUtil.setText(title, building.getBuildingName());
		ViewUtil.setRichText(houseFunction, building.getFunDesc());
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void bindField() {

	}

	public void open() {
		doOpen();
	}

}
