/*
 * Shows a full-screen popup for a food-production building, where the owner places a raw material
 * and starts producing rations. open stores the building data, house and user, creates an empty
 * ItemBag and draws the header. showUI reads the next level again and redraws both the header and
 * the material panel from the bag. The same bag object is handed to AddMaterialListWindow.
 * setGoods reads it back and works out value, output count and time from the cached scheme and
 * material. Starting production runs ProductInvoker, which calls the server, copies the response
 * into the shared BuildingInfoClient and tells the house its data changed.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingProduceResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductMaterial;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.DateUtil;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class BuildingDetailFoodCenterWindow extends PopupWindow implements
		OnClickListener {

	private BuildingInfoClient bic;
	private House house;
	private User user;
	/**
	 * Shared with the material picker; an item id or a count of zero or less is treated as an
	 * empty bag.
	 */
	private ItemBag itemBag;
	/**
	 * The building's next level, or null when there is none; it controls the upgrade button and
	 * the level badge.
	 */
	private Building next;

	private View window;
	private ViewGroup car;
	private ViewGroup hasMaterial;
	private ViewGroup needMaterial;

	private TextView title;
	private TextView name;
	private TextView desc;
	private TextView value;
	private TextView count;
	private TextView time;
	private TextView maxDesc;
	private TextView lv;
	private ImageView pic;
	private View buhuo;

	private ImageView itemImg;
	private TextView itemName;
	private TextView itemCount;

	private Button addMaterialBt;
	private Button changeMaterialBt;
	private Button produceFoodBt;
	private Button upgradeBt;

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
		window = controller.inflate(R.layout.building_detail_food_center);
		controller.addContentFullScreen(window);

		car = (ViewGroup) window.findViewById(R.id.car);
		car.setOnClickListener(this);

		hasMaterial = (ViewGroup) window.findViewById(R.id.hasMaterial);
		needMaterial = (ViewGroup) window.findViewById(R.id.needMaterial);

		title = (TextView) window.findViewById(R.id.title);
		name = (TextView) window.findViewById(R.id.name);
		desc = (TextView) window.findViewById(R.id.desc);
		value = (TextView) window.findViewById(R.id.value);
		count = (TextView) window.findViewById(R.id.count);
		time = (TextView) window.findViewById(R.id.time);
		buhuo = window.findViewById(R.id.buhuo);

		itemName = (TextView) window.findViewById(R.id.itemName);
		itemCount = (TextView) window.findViewById(R.id.itemCount);
		maxDesc = (TextView) window.findViewById(R.id.maxDesc);

		pic = (ImageView) window.findViewById(R.id.pic);
		lv = (TextView) window.findViewById(R.id.lv);
		itemImg = (ImageView) window.findViewById(R.id.itemImg);
		addMaterialBt = (Button) window.findViewById(R.id.addMaterialBt);
		addMaterialBt.setOnClickListener(this);

		upgradeBt = (Button) window.findViewById(R.id.upgradeBt);
		upgradeBt.setOnClickListener(this);

		produceFoodBt = (Button) window.findViewById(R.id.produceFoodBt);
		produceFoodBt.setOnClickListener(this);

		changeMaterialBt = (Button) window.findViewById(R.id.changeMaterialBt);
		changeMaterialBt.setOnClickListener(this);

	}

	public void open(BuildingInfoClient bic, House house, User user) {
		this.bic = bic;
		this.house = house;
		this.user = user;
		// A new bag on each open, so a material chosen during an earlier visit is not carried
		// over.
		itemBag = new ItemBag();
		doOpen();
		setBuilding();
	}

	@Override
	public void showUI() {
		super.showUI();

		if (bic.getBuilding() != null) {
			// When the building is null, next keeps whatever value it already had.
			next = bic.getBuilding().getNextLevel();
		}
		setBuilding();
		setGoods();
	}

	private void setBuilding() {
		ViewUtil.setText(title, bic.getBuilding().getBuildingName());
		new ViewImgCallBack(bic.getBuilding().getImage(), pic);
		ViewUtil.setText(name, bic.getBuilding().getBuildingName());
		ViewUtil.setRichText(desc, bic.getBuilding().getFunDesc());
		// The badge appears only above level 1 or when an upgrade exists, so a level-1 building
		// with no next level shows none.
		if (bic.getBuilding().getLevel() > 1 || next != null) {
			ViewUtil.setRichText(lv, "#lv_bg#"
					+ StringUtil.numImgStr(bic.getBuilding().getLevel()));
		}
	}

	private void setGoods() {
		// Empty state: a missing bag, an item id of zero or less, or a count of zero or less all
		// show the placeholder texts.
		if (itemBag == null || itemBag.getItemId() <= 0
				|| itemBag.getCount() <= 0) {
			ViewUtil.setVisible(buhuo);
			ViewUtil.setGone(itemImg);
			ViewUtil.setGone(itemName);
			ViewUtil.setGone(itemCount);
			ViewUtil.setText(value, "请放入原料");
			ViewUtil.setText(count, "请放入原料");
			ViewUtil.setText(time, "请放入原料");
			ViewUtil.setGone(hasMaterial);
			ViewUtil.setVisible(needMaterial);
			ViewUtil.setGone(maxDesc);

			if (next != null) {
				ViewUtil.setVisible(upgradeBt);
			} else {
				ViewUtil.setGone(upgradeBt);
				MarginLayoutParams params = (MarginLayoutParams) addMaterialBt
						.getLayoutParams();
				params.leftMargin = 0;
				addMaterialBt.setLayoutParams(params);
				addMaterialBt.invalidate();
			}

		} else {
			Item item = CacheMgr.getItemByID(itemBag.getItemId());
			ViewUtil.setGone(buhuo);
			ViewUtil.setVisible(itemImg);
			ViewUtil.setVisible(itemName);
			new ViewImgCallBack(item.getImage(), itemImg);
			ViewUtil.setText(itemName, item.getName());

			// The scheme is keyed by the building's item id and the bag's buy time; with no
			// scheme, the placeholder texts are shown even though a material is present.
			BuildingProductScheme scheme = CacheMgr.schemeCache.getScheme(bic
					.getBi().getBi().getItemid(), itemBag.getBuyTime());
			if (scheme != null) {
				BuildingProductMaterial material = CacheMgr.materialCache
						.getMaterial(scheme.getSchemeNo(), item.getId());
				ViewUtil.setText(value,
						Integer.valueOf(item.getSell() * itemBag.getCount()));
				// Integer division by the material's unit count: 3 items at a count of 50 give
				// 300/50 = 6; 1 item at 30 gives 100/30 = 3.
				int productCount = itemBag.getCount() * 100
						/ material.getCount();
				// Only an exact match with the maximum adds the red MAX mark.
				if (productCount == scheme.getMaxCount()) {
					ViewUtil.setRichText(
							count,
							itemBag.getCount()
									* 100
									/ material.getCount()
									+ StringUtil.color("(MAX)", "red"));
				} else {
					ViewUtil.setText(count,
							Integer.valueOf(itemBag.getCount() * 100
									/ material.getCount()));
				}

				ViewUtil.setVisible(itemCount);
				ViewUtil.setText(itemCount, "X" + itemBag.getCount());
				// Total time is the period multiplied by the output count, so a period of 60 with
				// 6 units passes 360 to formatTime.
				ViewUtil.setText(time, DateUtil.formatTime(scheme.getPeriod()
						* productCount));
				ViewUtil.setVisible(maxDesc);
				ViewUtil.setText(maxDesc, "每次最多生产" + scheme.getMaxCount() + "个军粮");
			} else {
				ViewUtil.setText(value, "请放入原料");
				ViewUtil.setText(count, "请放入原料");
				ViewUtil.setText(time, "请放入原料");
				ViewUtil.setGone(maxDesc);
				ViewUtil.setGone(itemCount);
			}
			ViewUtil.setGone(needMaterial);
			ViewUtil.setVisible(hasMaterial);
		}
		// Visitors see neither material panel, whatever the bag holds.
		if (Account.user.getId() != user.getId()) {
			ViewUtil.setGone(hasMaterial);
			ViewUtil.setGone(needMaterial);
		}
	}

	@Override
	protected void bindField() {
	}

	@Override
	public void onClick(View v) {
		// The car area and both material buttons all open the same picker on the shared bag.
		if (v == addMaterialBt || v == changeMaterialBt || v == car) {
			new AddMaterialListWindow().open(bic, itemBag);
		} else if (v == produceFoodBt) {
			// An empty bag is rejected here with an alert, so no request is sent.
			if (itemBag.getItemId() <= 0 || itemBag.getCount() <= 0) {
				controller.alert("请先补充原料", false);
			} else {
				new ProductInvoker().start();
			}
		} else if (v == upgradeBt) {
			if (next != null) {
				controller.openHouseUpgradeDetail(bic, next, null);
			}
		}

	}

	/**
	 * Sends the production request through BaseInvoker, supplying the loading text, failure text,
	 * request and success steps.
	 */
	private class ProductInvoker extends BaseInvoker {
		private BuildingProduceResp resp;

		@Override
		protected String failMsg() {
			return "生产军粮失败";
		}

		@Override
		protected void fire() throws GameException {
			// The material is looked up from the bag's buy time and item id, and its scheme number
			// then selects the scheme for this building's item.
			BuildingProductMaterial mater = CacheMgr.materialCache.getMaterial(
					itemBag.getBuyTime(), itemBag.getItemId());
			BuildingProductScheme bps = CacheMgr.schemeCache.getScheme(bic
					.getBi().getBi().getItemid(), mater.getSchemeNo());

			// The arguments are the building id, a fixed 1, the scheme's product id, the output
			// from the same count*100/unit formula as the panel, the building item id and the
			// scheme number.
			resp = GameBiz.getInstance().buildingProduce(
					bic.getBi().getBi().getId(), 1, bps.getProductId(),
					itemBag.getCount() * 100 / mater.getCount(),
					bic.getBi().getBi().getItemid(), mater.getSchemeNo());
		}

		@Override
		protected String loadingMsg() {
			return "开始生产中…";
		}

		@Override
		protected void onOK() {
			ctr.updateUI(resp.getRi(), true);
			// The response replaces bi, building, effects and helper on the shared bic, so any
			// holder of that object sees the new state.
			bic.setBi(resp.getBic().getBi());
			bic.setBuilding(resp.getBic().getBuilding());
			bic.setEffectList(resp.getBic().getEffectList());
			bic.setHelper(resp.getBic().getHelper());

			// Closing the alert navigates back.
			ctr.alert("开始生产", "你的军粮已经开始生产了，记得在生产结束后，收获军粮哦！", true, new CallBack(){
				@Override
				public void onCall() {
					controller.goBack();
				}
			});
			// house may be null; when it is present, it is told its data changed.
			if (house != null) {
				house.dataChange();
			}
		}

	}

}
