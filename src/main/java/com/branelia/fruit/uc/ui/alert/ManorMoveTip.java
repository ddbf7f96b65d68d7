/*
 * Asks the player to confirm moving their own manor. It shows how many of item 1012 the move needs
 * and how many the player holds. setValue sets the required count to 5 when Account.isLord() is
 * true and 1 otherwise, and records whether the player has enough. On OK the dialog opens the
 * house placement map for the manor's building, or alerts that items are lacking.
 * show(ManorInfoClient) has to be the entry point because it stores mic before setValue runs, and
 * onClick reads mic.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ManorInfoClient;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class ManorMoveTip extends Alert implements View.OnClickListener {
	private static final int layout = R.layout.alert_move_house;
	private Button ok;
	private Button cancel;
	private View content;
	private boolean hasItem = true;
	private ManorInfoClient mic;

	public ManorMoveTip() {
		this.content = controller.inflate(layout);
		this.ok = (Button) content.findViewById(R.id.okBt);
		ok.setOnClickListener(this);
		this.cancel = (Button) content.findViewById(R.id.cancelBt);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// OK acts on hasItem as computed during the last setValue, so the item check happens when
		// the dialog opens and not at click time.
		if (v == ok) {
			dismiss();
			if (hasItem) {
				controller.openHousePutMap(mic.getBuilding(), true);
			} else {
				controller.alert("道具不足", false);
			}
		} else if (v == cancel) {
			dismiss();
		}
	}

	public void show(ManorInfoClient mic) {
		this.mic = mic;
		setValue();
		super.show(content);
	}

	private void setValue() {
		int needCount = 1;
		if (Account.isLord()) {
			needCount = 5;
		}

		ViewUtil.setText(content, R.id.notice, "搬迁你的庄园，在你当前位置的附近重新放置");
		ViewUtil.setText(content, R.id.exNotice, "注:领主搬迁庄园需要消耗" + needCount + "张迁徙令");
		// hasItem is reset on every show, so a shortage from an earlier show does not carry over.
		hasItem = true;
		Item item = CacheMgr.getItemByID((short) 1012);
		new ViewImgCallBack(item.getImage(), content.findViewById(R.id.toolImg));
		ViewUtil.setText(content, R.id.toolName, item.getName());
		ViewUtil.setText(content, R.id.toolNeed, "x" + needCount + "(");
		int amount = getItemAmount(item);

		ViewUtil.setRichText(content.findViewById(R.id.toolHas),
				getItemAmountStr(amount, needCount));

		// Because hasItem was just reset to true, this reduces to amount < needCount. For example,
		// a lord holding 3 against 5 needed leaves hasItem false and shows a red "3".
		if (amount < needCount && hasItem) {
			hasItem = false;
		}
	}

	/**
	 * Has 2 against need 1 gives plain "2"; has 0 against need 1 gives "0" wrapped in red colour
	 * markup.
	 */
	private String getItemAmountStr(int has, int need) {
		return has >= need ? String.valueOf(has) : StringUtil.color(String.valueOf(has),"red");
	}

	/**
	 * Returns the count of the first bag of the item's type whose id matches, or 0 when there is
	 * none.
	 */
	private int getItemAmount(Item item) {
		int amount = 0;
		List<ItemBag> itemBagList = Account.store.get(item.getItemType());
		if (itemBagList.isEmpty()) {
		} else {
			for (ItemBag itemBag : itemBagList) {
				if (itemBag.getItemId() == item.getId()) {
					amount = itemBag.getCount();
					break;
				}
			}
		}
		return amount;
	}
}
