/*
 * Shows a building's sale details, with its name, sell price, buy price and description, and on
 * confirmation sells it through the server. Views are inflated once in the constructor. show()
 * stores the building, user and callback, then fills the views. The sell button starts
 * BuildingSellInvoker, whose success path updates the manor cache and calls the callback.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.BaseInvoker;
import com.branelia.fruit.uc.message.BuildingSellResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SellHouseTip extends Alert implements OnClickListener {
	private static final int layout = R.layout.alert_house_sell;
	private View content;
	private Button sell;
	private ImageView itemIcon;
	private Button cancel;

	private BuildingInfoClient bic;
	private User user;
	private CallBack callBack;

	public SellHouseTip() {
		content = controller.inflate(layout);
		sell = (Button) content.findViewById(R.id.sellBtn);
		sell.setOnClickListener(this);
		itemIcon = (ImageView) content.findViewById(R.id.itemIcon);
		cancel = (Button) content.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button closes the dialog; only the sell button goes on to start the request.
		dismiss();
		if (v == sell) {
			new BuildingSellInvoker().start();
		}
	}

	public void show(BuildingInfoClient bic, User user, CallBack callBack) {
		// These fields must be set before setValue, which reads bic, and before the invoker, which
		// reads bic and callBack.
		this.bic = bic;
		this.user = user;
		this.callBack = callBack;
		setValue();
		show(content);
	}

	private void setValue() {
		new ViewImgCallBack(bic.getBuilding().getImage(), itemIcon);
		ViewUtil.adjustLayout(itemIcon, 100, 118);
		ViewUtil.setText(content, R.id.commodity_name, bic.getBuilding().getBuildingName());
		ViewUtil.setText(content, R.id.sell_price, "卖出价:  " + bic.getBuilding().getPriceSell());
		// A positive PriceYb is shown with the rmb icon; otherwise PriceGb is shown with the money
		// icon. For example, yb 0 and gb 500 shows 500 with the money icon.
		if(bic.getBuilding().getPriceYb()>0){
			ViewUtil.setText(content, R.id.buy_price, "买入价:  " + bic.getBuilding().getPriceYb());
			ViewUtil.setImage(content.findViewById(R.id.buy_img), R.drawable.rmb);
		}
		else{
			ViewUtil.setText(content, R.id.buy_price, "买入价:  " + bic.getBuilding().getPriceGb());
			ViewUtil.setImage(content.findViewById(R.id.buy_img), R.drawable.money);
		}
		ViewUtil.setRichText(content.findViewById(R.id.desc), "功能:  " + bic.getBuilding().getFunDesc());
	}
	


	private class BuildingSellInvoker extends BaseInvoker {
		BuildingSellResp resp;

		@Override
		protected String loadingMsg() {
			return "出售" + bic.getBuilding().getBuildingName();
		}

		@Override
		protected String failMsg() {
			return "出售" + bic.getBuilding().getBuildingName() + "失败";
		}

		@Override
		protected void fire() throws GameException {
			// The sell request takes a list of ids; here it carries just this building's id.
			List<Long> ids = new ArrayList<Long>(1);
			ids.add(bic.getBi().getBi().getId());
			resp = GameBiz.getInstance().buildingSell(ids);
		}

		@Override
		protected void onOK() {
			// Replaces the server's message with a success message naming the building, then
			// refreshes the UI and the manor cache before the optional callback.
			ResultInfo ri = resp.getRi();
			ri.setMsg("出售" + bic.getBuilding().getBuildingName() + "成功");
			ctr.updateUI(ri, true);
			Account.manorCache.updateManor(resp.getMic());
			if(callBack != null){
				callBack.onCall();
			}
		}
	}
}
