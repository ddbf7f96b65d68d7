/*
 * Shows a popup about a user's farm guard dog. show stores the user and starts PetStatInvoker. Its
 * fire step calls initPet to set the guard item, level, properties and state text, then queries
 * catch statistics. Its onOK step passes those statistics to initData, which fills and shows the
 * window. The dog-food and buy controls depend on whether the viewed user is the account user and
 * on the dog's state, and the buy button closes the popup and opens the shop.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.model.FarmShow;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.PetProp;
import com.branelia.fruit.uc.model.PetStatInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class PetTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_guard;
	/**
	 * Static; a dog state other than 0 or 1 sets it empty.
	 */
	private static String petState = "";
	private User user;
	private byte level;
	private PetProp petProp;
	private View window;
	/**
	 * Static, so every PetTip instance shares the guard item set by the latest initPet call.
	 */
	private static Item petItem;
	private Button openShopBt;
	public PetTip() {
		window = controller.inflate(layout);
		openShopBt = (Button) window.findViewById(R.id.guardBuyDogFood);
		openShopBt.setOnClickListener(this);
	}

	public void show(User user) {
		this.user = user;
		new PetStatInvoker().start();
	}

	private class PetStatInvoker extends BaseInvoker {
		private PetStatInfo info;
		@Override
		protected String failMsg() {
			return "加载失败…";
		}

		@Override
		protected void fire() throws GameException {
			// initPet has to run before the query because the query reads petItem's id, which
			// initPet sets.
			initPet();
			info = GameBiz.getInstance().queryPetStat(user.getId(), petItem.getId());
		}

		@Override
		protected String loadingMsg() {
			return "加载中…";
		}

		@Override
		protected void onOK() {
			// info may be null here, and initData then leaves the catch count and catch money
			// texts unset.
			initData(info);
		}
		
	}

	private void initData(PetStatInfo info) {
		new ViewImgCallBack(petItem.getImage(), window.findViewById(R.id.guardIcon));
		ViewUtil.setText(window, R.id.guardName, petItem.getName());
		ViewUtil.setText(window, R.id.guardState, petState);
		ViewUtil.setText(window, R.id.guardLevel, "Lv:" + level);
		// Food and buy controls appear only for the account user's own dog. In state 1 the
		// remaining food time replaces the buy button, and in any other state the buy button
		// shows. For other users both are hidden.
		if(user.equals(Account.user)) {
			if(1 == user.getDogState()) {
				ViewUtil.setVisible(window.findViewById(R.id.guardDogFood));
				ViewUtil.setText(window, R.id.guardDogFood, getDogFoodAmount());
				ViewUtil.setGone(window.findViewById(R.id.guardBuyDogFood));
			} else {
				ViewUtil.setGone(window.findViewById(R.id.guardDogFood));
				ViewUtil.setVisible(window.findViewById(R.id.guardBuyDogFood));
			}
		} else {
			ViewUtil.setGone(window.findViewById(R.id.guardDogFood));
			ViewUtil.setGone(window.findViewById(R.id.guardBuyDogFood));
		}
		ViewUtil.setText(window, R.id.guardMoney, petProp.getPunishMoney());
		ViewUtil.setText(window, R.id.guardExp, petProp.getPunishExp());
		ViewUtil.setText(window, R.id.guardCatchRateF, petProp.getCatchFriend() + "%");
		ViewUtil.setText(window, R.id.guardCatchRateO, petProp.getCatchStranger() + "%");
		if(info != null) {
			ViewUtil.setText(window, R.id.catchCount, info.getCount() + "次");
			ViewUtil.setText(window, R.id.catchMoney, info.getMoney());
		}
		ViewUtil.setVisible(window);
		show(window);
	}

	private String getDogFoodAmount() {
		StringBuffer leftTime = new StringBuffer("剩余");
		List<ItemBag> itemBagList = Account.store.get(10);
		for(ItemBag itemBag : itemBagList) {
			// dog food item
			if(itemBag.getItemId() == 1011) {
				if(itemBag.getCount() > 1) {
					leftTime.append(itemBag.getCount()-1).append("天");
				}
				// Integer hours left: serverTime()/1000 minus the buy time, divided by 3600, is
				// taken from 24. For a bag bought 36000 earlier, 36000/3600 = 10 and 24 - 10 = 14,
				// so with a count of 3 the text becomes "剩余2天14小时".
				leftTime.append(24-(Config.serverTime()/1000 - itemBag.getBuyTime())/3600).append("小时");
			}
		}
		// When the list has no item 1011, only the "剩余" prefix is returned.
		return leftTime.toString();
	}

	private void initPet() throws GameException {
		FarmShow pitShow = user.getFarmShow();
		petItem = pitShow.getGuard();
		// A dog just set (level 0) shows level 1, as in ToolUseTip and BuyTip.
		level = user.getDogLevel() == 0 ? 1 : user.getDogLevel();
		// The properties depend on both the guard id and the adjusted level, so level must be set
		// before this lookup.
		petProp = CacheMgr.petCache.getPetPropByIdAndLevel(petItem.getId(), level);
		byte dogState = user.getDogState();
		// Only states 0 and 1 have a petState text; other states clear it.
		switch(dogState) {
		case 0:
			petState = "偷懒";
			break;
		case 1:
			petState = "工作中";
			break;
		default:
			petState = "";
			break;
		}
	}

	public void onClick(View v) {
		dismiss();
		controller.openShop(1);
	}

}
