/*
 * Shows the sale success message, built from the ResultInfo that Quest14004_4 stored, and points
 * an arrow at selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.utils.StringUtil;

import java.util.List;

public class Quest14004_5 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {

	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		setMsgAlert("出售成功", getValue());
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest14004_5));
	}

	private String getValue() {
		String str = "";
		// Reads the result saved by Quest14004_4's doOk, so that step must have completed first.
		ResultInfo rs = (ResultInfo) BaseStep.curtPopupUI.get("quset14004_4_rs");
		List<ItemBag> list = rs.getItemPack();
		// A null or empty item pack leaves the message as an empty string.
		if (list != null && !list.isEmpty()) {
			for (ItemBag itemBag : list) {
				// Only negative counts are taken as sold items; StringUtil.abs turns -5 into the
				// shown quantity 5. Each sold entry appends its own block, money line included.
				if (itemBag.getCount() < 0) {
					Item item = itemBag.getItem();
					String img = item.getImage();

					str = str + "卖出物品<br/>#" + img + "#" + item.getName()
							+ "x" + StringUtil.abs(itemBag.getCount())
							+ "<br/>获得金钱<br/>#money#+" + rs.getMoney();
				}
			}
			return str;
		}
		return str;
	}

}
