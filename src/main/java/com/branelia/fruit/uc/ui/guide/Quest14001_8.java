/*
 * Shows the award panel for step 7's result: one row each for non-zero money, experience and
 * currency, then one row per item pack entry. The panel is added at 20, 150. In posted code, a
 * copy without background is then taken, given the sel_L listener, and pointed at with an arrow.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.model.ItemBag;
import com.branelia.fruit.uc.model.ResultInfo;
import com.branelia.fruit.uc.thread.ViewImgCallBack;

public class Quest14001_8 extends BaseQuest {

	/**
	 * Row counter: the index where the next row is inserted and the parity that decides its
	 * stripe. It starts at 0 for each instance and is never reset, so setValue should run once per
	 * step.
	 */
	private int i = 0;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setUI() {
		final ViewGroup finish = (ViewGroup) ctr
				.inflate(R.layout.quest_finish_award);
		// Reads step 7's result. Its item pack may be null when the quest awards no items.
		ResultInfo info = (ResultInfo) curtPopupUI.get("resultInfo");
		setValue(finish, info);
		addUI(finish, 20, 150);
		// Posted, so the copy is taken after addUI has returned and the current message is done,
		// not in the same pass.
		handler.post(new Runnable() {
			public void run() {
				selView = cpGameUIWithoutBG(finish);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0, getResString(R.string.Q14001_8));
			}
		});
	}

	private void setValue(ViewGroup content, ResultInfo rs) {
		// Zero amounts are skipped; for example, money 50, exp 0, currency 0 and two items give
		// three rows.
		if (rs.getMoney() != 0)
			setItemLine(content, "money.png", "金币", rs.getMoney());
		if (rs.getExp() != 0)
			setItemLine(content, "exp.png", "经验", rs.getExp());
		if (rs.getCurrency() != 0)
			setItemLine(content, "rmb.png", "元宝", rs.getCurrency());
		if (rs.getItemPack() != null)
		for (ItemBag ib : rs.getItemPack()) {
			Item item = ib.getItem();
			setItemLine(content, item.getImage(), item.getName(), ib.getCount());
		}
	}

	private void setItemLine(ViewGroup view, String name, String text, int cnt) {
		ViewGroup vg = (ViewGroup) ctr.inflate(R.layout.item_line);
		new ViewImgCallBack(name, (ImageView) vg.findViewById(R.id.itemIcon));
		((TextView) vg.findViewById(R.id.itemName)).setText(text);
		((TextView) vg.findViewById(R.id.itemCount)).setText("+" + cnt);
		// Even rows get list_bg1: with rows 0, 1 and 2, rows 0 and 2 are striped.
		if (i % 2 == 0)
			vg.setBackgroundResource(R.drawable.list_bg1);
		((ViewGroup) view.findViewById(R.id.item_lines)).addView(vg, i++);
	}

}
