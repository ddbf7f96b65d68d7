/*
 * Final guide step that shows a harvest result alert with fixed values and waits for a tap on it.
 * Its teardown clears the store, garden list and popups, marks the tutorial finished and ends the
 * guider.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step116 extends BaseStep {
	View msg;
	private MyFarmWindow pitWin = (MyFarmWindow) Config.getGameUI("myFarmWindow");

	@Override
	protected View getListerView() {
		return msg;
	}

	@Override
	protected void onDestory() {
		Account.store.clear();
		pitWin.doClose();
		ctr.closeAllPopup();
		curtPopupUI.clear();
		// The finished flag is set before save(), so the written read log carries it.
		Account.readLog.FINISHED_FRESHMAN_STUDYING = true;
		Account.readLog.save();
		Account.myGardens.clear();
		// The account bar is refreshed after endGuider with the post-tutorial fake user.
		endGuider();
		ctr.getAccountBar().guider(fakeStepUser("2,0,100,0,3,3,"));
		
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		// Updated before the alert is shown, so the bar already reflects the harvest while the
		// result is displayed.
		ctr.getAccountBar().guider(fakeStepUser("1,30,80,0,3,3,"));
		msg = ctr.inflate(R.layout.alert_single_receive);
		ViewUtil.setText(msg, R.id.fruitName, "魔法冰糖瓜");
		ViewUtil.setImage(msg, R.id.fruitIcon, "bingtanggua.png");
		ViewUtil.setText(msg, R.id.expMoveP, "+" + "0" + "%");
		ViewUtil.setText(msg, R.id.expFarmP, "+" + "0" + "%");
		ViewUtil.setText(msg, R.id.fruitFarmP, "+" + "0" + "%");
		ViewUtil.setText(msg, R.id.fruitCount, "100");
		ViewUtil.setText(msg, R.id.expCount, "30");
		// Bonus icons are grayed and their percentages set to zero, since this harvest gets no
		// bonuses.
		ImageUtil.setBgGray(msg.findViewById(R.id.expHouseIcon));
		ImageUtil.setBgGray(msg.findViewById(R.id.fruitFarmIcon));
		ImageUtil.setBgGray(msg.findViewById(R.id.expFarmIcon));
		ImageUtil.setBgGray(msg.findViewById(R.id.expMoveIcon));
		ViewUtil.setText(msg, R.id.expHouseP, "+" + "0" + "%");
		// Money and extra gain and loss rows are hidden, so only fruit and experience counts
		// appear.
		ViewUtil.setGone(msg, R.id.moneyInfo);
		ViewUtil.setGone(msg, R.id.gain1);
		ViewUtil.setGone(msg, R.id.gain2);
		ViewUtil.setGone(msg, R.id.losts);
		addUI(msg);
		addArrow(msg, 7, 0, 0, getResString(R.string.step116_arrow));
	}

}
