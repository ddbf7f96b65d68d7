/*
 * Starts production of one scheme's product in a building. fire sends the building id, the
 * scheme's product id and number, and the building's item id. onOK copies the returned building
 * state into the caller's BuildingInfoClient, updates the UI, shows an alert that carries the
 * callback, and tells the house its data changed.
 */
package com.branelia.fruit.uc.invoker;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.BuildingProduceResp;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.BuildingProductScheme;
import com.branelia.fruit.uc.model.House;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.StringUtil;

public class ProductInvoker extends BaseInvoker {
	protected BuildingInfoClient bic;
	protected House house;
	protected int op;
	private BuildingProductScheme scheme;
	protected BuildingProduceResp resp;
	private CallBack callBack;

	public ProductInvoker(BuildingInfoClient bic, House house,
			BuildingProductScheme scheme, CallBack callBack) {
		this.bic = bic;
		this.house = house;
		this.callBack = callBack;
		this.scheme = scheme;
	}

	@Override
	protected String failMsg() {
		// The fail and loading messages fill the same two parameters: the ProductInvoker label and
		// the product name.
		return StringUtil
				.repParams(ctr.getString(R.string.ProductInvoker_failMsg),
						ctr.getString(R.string.ProductInvoker), scheme
								.getProduct().getName());
	}

	@Override
	protected void fire() throws GameException {
		resp = GameBiz.getInstance().buildingProduce(
				bic.getBi().getBi().getId(), 1,
				scheme.getProductId(), 1,
				bic.getBi().getBi().getItemid(),
				scheme.getSchemeNo());
	}

	@Override
	protected String loadingMsg() {
		return StringUtil
				.repParams(ctr.getString(R.string.ProductInvoker_loadingMsg),
						ctr.getString(R.string.ProductInvoker), scheme
								.getProduct().getName());
	}

	@Override
	protected void onOK() {
		ctr.updateUI(resp.getRi(), true);
		// Fields are copied into the existing bic rather than replacing it, so every holder of
		// that object sees the new building, effects and helper.
		bic.setBi(resp.getBic().getBi());
		bic.setBuilding(resp.getBic().getBuilding());
		bic.setEffectList(resp.getBic().getEffectList());
		bic.setHelper(resp.getBic().getHelper());
		// The callback goes to the alert, not straight to the caller; it is not called directly
		// here.
		ctr.alert(ctr
				.getString(R.string.ProductInvoker),
				ctr.getString(R.string.ProductInvoker_onOK), true, callBack);
		// house is optional; without one, only bic and the UI are updated.
		if (house != null) house.dataChange();
	}

}
