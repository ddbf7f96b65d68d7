/*
 * A guided tutorial step that shows a sell dialog for the stored fruit stack with item id 2901 and
 * points an arrow at the dialog's sell button. setUI finds the stack and fills the inflated
 * alert_sell layout. questFire runs when the sell listener fires and sells the whole stack through
 * GameBiz. doOk applies the result, closes popups and hands the store window an empty guide list.
 * It then stores the ResultInfo under "quset14004_4_rs" so the next step can read it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.StoreWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class Quest14004_4 extends BaseQuest {

	public Quest14004_4() {
		initQuestInvoker();
	}

	/**
	 * Stays null when no stored fruit has item id 2901, and questFire then throws instead of
	 * selling.
	 */
	private ItemBag ib = null;
	private ResultInfo rs;
	private View content;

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
		content = ctr.inflate(R.layout.alert_sell);
		addUI(content);
		// A linear scan where the first match wins, so if several stacks share id 2901 only the
		// first is shown and sold.
		List<ItemBag> bags = Account.store.getFruit();
		for (ItemBag itemBag : bags) {
			if (itemBag.getItemId() == 2901) {
				ib = itemBag;
				break;
			}
		}

		setValue(ib);
		// Posted to the handler so the sell button is copied on a later pass of the message queue,
		// after addUI has attached the content.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(content.findViewById(R.id.sell));
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0, getResString(R.string.Quest14004_4));
			}
		});

	}

	private void setValue(ItemBag itemBag) {
		// With no matching stack the dialog stays unfilled, but the arrow is still added by the
		// posted runnable.
		if (itemBag != null) {
			new ViewImgCallBack(itemBag.getItem().getImage(),
					content.findViewById(R.id.itemIcon));

			ViewUtil.setText(content, R.id.itemCount,
					"X" + itemBag.getCount());
			ViewUtil.setText(content, R.id.amount, itemBag.getCount());
			ViewUtil.setText(content, R.id.itemName, itemBag.getItem().getName());
			ViewUtil.setText(content, R.id.itemPrice, itemBag.getItem()
					.getSell());
			ViewUtil.setGone(content, R.id.locked);

			// Income is the unit sell price times the count: 5 fruits at 12 each shows 60.
			ViewUtil.setText(content, R.id.itemIncome, itemBag.getItem().getSell()
					* itemBag.getCount());
			ViewUtil.setRichText(content.findViewById(R.id.oreDesc), itemBag
					.getItem().getDesc());

			Button add = (Button) content.findViewById(R.id.add);
			// The add button is grayed because the amount shown already equals the whole stack
			// count.
			ImageUtil.setBgGray(add);
		}
	}

	@Override
	protected void questFire() throws GameException {
		if (ib == null) {
			throw new GameException("仓库中没有可出售的水果");
		}
		// Sells the full count of the stack in one request; the result is kept for doOk.
		rs = GameBiz.getInstance().sellItem(ib.getId(), ib.getCount());
	}

	protected void doOk() {
		// rs is still null when questFire threw, so the UI update is skipped in that case.
		if (rs != null) {
			ctr.updateUI(rs, true);
		}

		ctr.closeAllPopup();
		StoreWindow sw = (StoreWindow) Config.getGameUI("storeWindow");
		List<ItemBag> list = new ArrayList<ItemBag>();
		sw.guide(list, 0);
		super.doOk();
		// Stored after super.doOk; Quest14004_5 reads this key to build its success message.
		BaseStep.curtPopupUI.put("quset14004_4_rs", rs);
	}
}
