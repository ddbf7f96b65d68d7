/*
 * Shows a single-receive alert with fixed harvest figures (10 fruit, 100 exp, farm bonuses at 50%)
 * and an arrow on it. The alert is the view listened on. When the step ends, it removes item 11952
 * from the store list under key 17, clearing the fake seed that Quest14012_5 adds.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.Iterator;
import java.util.List;

public class Quest14012_11 extends BaseQuest{
	View msg; 
	@Override
	protected void onDestory() {
		List<ItemBag> seedList = Account.store.get(17);
		// Removal goes through the iterator so the list can be changed while it is walked. Every
		// matching entry is removed, not just the first.
		Iterator<ItemBag> iter = seedList.iterator();
		ItemBag ib;
		while(iter.hasNext()){
			ib = iter.next();
			if(ib.getItemId() ==11952){
				iter.remove();
			}
		}
	}

	@Override
	protected View getListerView() {
		return msg;
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		msg = ctr.inflate(R.layout.alert_single_receive);
		ViewUtil.setText(msg, R.id.fruitName, "魔法蔬菜");
		ViewUtil.setImage(msg, R.id.fruitIcon, ctr.getDrawable("ziganlan.png"));
		// The move and house exp bonuses are grayed out and shown as +0%, while the two farm
		// bonuses read +50%.
		ImageUtil.setBgGray(msg.findViewById(R.id.expMoveIcon));
		ViewUtil.setText(msg, R.id.expMoveP, "+" + 0 + "%");
		ViewUtil.setText(msg, R.id.expFarmP, "+" + 50 + "%");
		ViewUtil.setText(msg, R.id.fruitFarmP, "+" + 50 + "%");
		ViewUtil.setText(msg, R.id.fruitCount, "10");
		ViewUtil.setText(msg, R.id.expCount, "100");
		ImageUtil.setBgGray(msg.findViewById(R.id.expHouseIcon));
		ViewUtil.setText(msg, R.id.expHouseP, "+" + 0 + "%");

		// Hides the money info, both gain rows and the loss section, so only the fixed fruit and
		// exp figures remain.
		ViewUtil.setGone(msg, R.id.moneyInfo);
		ViewUtil.setGone(msg, R.id.gain1);
		ViewUtil.setGone(msg, R.id.gain2);
		
		ViewUtil.setGone(msg, R.id.losts);
		addUI(msg);
		addArrow(msg, 7, 0, 0, getResString(R.string.quest14012_11_arrow_msg));

		
	}

	 
}
