/*
 * Guides the purchase of a plot. It centers the house map on the current location at zoom 16 and
 * shows the manor purchase alert with a fixed cost line of 1000 money. It then arrows a copy of
 * the alert's OK button. Tapping that copy runs doClick, which ends the step and goes on to buy
 * through ManorBuyTip only when the location check passes.
 */
package com.branelia.fruit.uc.ui.guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.Building;
import com.branelia.fruit.uc.ui.alert.ManorBuyTip;
import com.branelia.fruit.uc.utils.LocationUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 给新手购买地块
 */
public class Quest14022_5 extends BaseQuest {

	ViewGroup manorBuyTip;
	Building building;
	public Quest14022_5() {
		initQuestInvoker();
	}

	@Override
	protected void setUI() {
		building = CacheMgr.getInitialBuilding();
		ctr.getGmap().getHouseMapOverlay().googleMap.getController().setCenter(LocationUtil.getGeoByLocation(ctr
				.getCurLocation()));
		ctr.getGmap().getHouseMapOverlay().mapController.setZoom(16);
		Drawable zoomOutImg = ctr.getDrawable(R.drawable.zoom_out);
		ctr.getGmap().getHouseMapOverlay().zoomHouseBt.setBackgroundDrawable(zoomOutImg);
		manorBuyTip = (ViewGroup) ctr.inflate(R.layout.alert_manor_buy);
		addUI(manorBuyTip);
		setValue();
		// The post defers the OK button lookup and copy until after addUI above has placed the
		// alert.
		handler.post(new Runnable() {
			public void run() {
				selView = manorBuyTip.findViewById(R.id.okBt);
				selView = cpGameUI(selView);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7,
						0, 0, getResString(R.string.Quest14022_5_arrow));
			}
		});
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	public void setValue() {
		ViewGroup costList = (ViewGroup) manorBuyTip.findViewById(R.id.costList);
		View view = ViewUtil.getItemLineView(R.drawable.money, "金钱", "1000");
		costList.addView(view);
	}
	
	@Override
	protected void questFire() throws GameException {
		ctr.getGmap().getHouseMapOverlay().getManorList();
	}
	@Override
	protected void doClick() {
		// Both branches clear isShow and isRunning, restore and quit, so the step ends whether or
		// not the location check passes; only a passing check then buys through ManorBuyTip.
		if (ctr.checkCurLocation()) {
			isShow = false;
			isRunning = false;
			restore();
			quit();
			ManorBuyTip tip = new ManorBuyTip();
			tip.buyManor();
		} else {
			isShow = false;
			isRunning = false;
			restore();
			quit();
		}
	}
}
