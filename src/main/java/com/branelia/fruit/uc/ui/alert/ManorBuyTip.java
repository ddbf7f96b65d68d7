/*
 * Presents the cost of buying a manor, taken from the initial building's money price, minimum
 * regards and required items, and on confirmation walks the purchase through placement.
 * setReqItem() fills the cost rows and the three shortage flags and also sets building, which
 * buyManor() and BuyInvoker both read, so it has to run before either of them. buyManor() rechecks
 * the flags, then refreshes the house overlay. It then either opens the house placement window or,
 * when the manor is full, asks the server for a recommended empty tile and buys there through
 * BuyInvoker.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.ManorBuyResp;
import com.branelia.fruit.uc.message.ManorRecommendEmptySpaceResp;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.model.BuildingRequiredItem;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.TileUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ManorBuyTip extends Alert implements View.OnClickListener {

	private View content;
	private ViewGroup costList;
	private Button ok;
	private Button cancel;
	private Building building;
	private final String TAG = "ManorBuyTip";

	/**
	 * Shortage flags written by setReqItem(); all are reset to true on each call so that an
	 * earlier shortage does not carry over.
	 */
	private boolean enoughMoney = true;
	private boolean enoughRegards = true;
	private boolean enoughItems = true;

	private static final int layout = R.layout.alert_manor_buy;

	public ManorBuyTip() {
		content = controller.inflate(R.layout.alert_manor_buy);
		costList = (ViewGroup) content.findViewById(R.id.costList);
		ok = (Button) content.findViewById(R.id.okBt);
		ok.setOnClickListener(this);
		cancel = (Button) content.findViewById(R.id.canceBt);
		cancel.setOnClickListener(this);
	}

	public void show() {
		setReqItem();
		show(content);
	}

	private void setReqItem() {
		// Clearing the rows first stops repeated calls, from show() and from buyManor(), from
		// stacking duplicate cost lines.
		costList.removeAllViews();
		enoughMoney = true;
		enoughRegards = true;
		enoughItems = true;

		building = CacheMgr.getInitialBuilding();
		if (building.getPriceGb() > 0) {
			View view = ViewUtil.getItemLineView(
					Integer.valueOf(R.drawable.money),
					"金钱", building.getPriceGb());
			costList.addView(view);
			if (building.getPriceGb() > Account.user.getMoney()) {
				enoughMoney = false;
			}
		}
		if (building.getUserMinRegards() > 0) {
			View view = ViewUtil.getItemLineView(
					Integer.valueOf(R.drawable.money),
					"关注(达到)",
					building.getUserMinRegards());
			costList.addView(view);
			// Regards is a level to reach rather than something spent, so it is only compared; for
			// example, needing 50 with 40 regards sets the flag to false.
			if (building.getUserMinRegards() > Account.user.getRegard()) {
				enoughRegards = false;
			}
		}

		List<BuildingRequiredItem> list = CacheMgr.bldReqItemsCache
				.search(building.getId());
		// An item is short when none is held or the held count is below the amount, for example 5
		// needed with 3 held.
		for (BuildingRequiredItem bri : list) {
			if (bri.getAmount() > 0) {
				View view = ViewUtil.getItemLineView(
						"xigua.png",
						"itemId" + bri.getItemId(), bri.getAmount() + "个");
				costList.addView(view);
				ItemBag itemBag = Account.store.getItemBag(CacheMgr
						.getItemByID((short) bri.getItemId()));
				if (null == itemBag || bri.getAmount() > itemBag.getCount()) {
					enoughItems = false;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == ok) {
			dismiss();
			buyManor();
		} else if (v == cancel) {
			dismiss();
		}
	}

	// 购买庄园
	public void buyManor() {

		// Recomputed because money, regards or items may have changed since the dialog was shown.
		// The first shortage found, checked in the order money, regards, items, is the only one
		// reported.
		setReqItem();

		// 判断资金、关注、及购买材料
		if (!enoughMoney) {
			controller.alert("金钱不足", false);
			return;
		} else if (!enoughRegards) {
			controller.alert("关注不足", false);
			return;
		} else if (!enoughItems) {
			controller.alert("材料不足", false);
			return;
		}

		// Placement is decided only after the overlay refresh completes, inside its callback.
		controller.getGmap().getHouseMapOverlay().housePutRefresh(new CallBack() {
			@Override
			public void onCall() {
				if (controller.getGmap().getHouseMapOverlay().isManorFull()) {
					new RecommendEmptySpaceInvoker().start();
				} else {
					controller.getGmap().getHouseMapOverlay()
							.openPutHouseWindow(building);
				}
			}
		});
	}

	public View getContent() {
		return content;
	}

	public class BuyInvoker extends BaseInvoker {
		private ManorBuyResp resp;
		private long tileId;

		public BuyInvoker(long tileId) {
			this.tileId = tileId;
		}

		@Override
		protected String failMsg() {
			return "购买庄园失败";
		}

		@Override
		protected void fire() throws GameException {
			// Sends the chosen tile, the tile of the current location, the building id read from
			// the field, and a fixed 0.
			resp = GameBiz.getInstance().manorBuy(tileId,
					TileUtil.toTileId(ctr.getCurLocation()),
					building.getId(), 0);
		}

		@Override
		protected String loadingMsg() {
			return "购买庄园…";
		}

		@Override
		protected void onOK() {
			SoundMgr.play(R.raw.bulid_buy);
			controller.updateHouseOverlay(resp.getMic());
			resp.getRi().setMsg("购买庄园成功!");
			controller.updateUI(resp.getRi(), true);

		}
	}

	class RecommendEmptySpaceInvoker extends BaseInvoker {

		private ManorRecommendEmptySpaceResp resp;

		@Override
		protected String loadingMsg() {
			return "请稍候...";
		}

		@Override
		protected String failMsg() {
			return "获取数据失败...";
		}

		@Override
		protected void fire() throws GameException {
			resp = GameBiz.getInstance().manorRecommendEmptySpace(
					LocationUtil.location2TileId(controller
							.getCurLocation()));
		}

		@Override
		protected void onOK() {
			// A position of 0 means the server offered no empty space, and the tip is then
			// dismissed after the alert. Otherwise the player may accept buying at the recommended
			// tile, which also moves the map there.
			if (0 != resp.getPos()) {
				controller.confirm("当前位置已无空地", "是否将房屋放置到推荐位置?",
						new CallBack() {
							@Override
							public void onCall() {
								new BuyInvoker(resp.getPos()).start();
								controller
										.getGmap()
										.getHouseMapOverlay()
										.moveTo(resp.getPos());
							}
						}, null);
			} else {
				controller.alert("当前位置已无空地，请更换位置放置", false,
						new CallBack() {
							@Override
							public void onCall() {
								ManorBuyTip.this.dismiss();
							}
						});
			}
		}
	}
}
