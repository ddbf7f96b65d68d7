/*
 * Shows a confirm dialog that asks the player to use one unit of the item with ID 1101, and points
 * an arrow at its OK button. `setUI` fills the message and wires the OK listener at once. It then
 * repeats both steps in a runnable posted to `handler`, and only that runnable adds the arrow.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19024_9 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {

		msgConfirm = (ViewGroup) ctr.inflate(R.layout.alert_confirm);
		addUI(msgConfirm);
		setValue();
		
		selView = msgConfirm.findViewById(R.id.okBt);
		selView.setOnClickListener(sel_L);
		
		// The runnable runs after `setUI` returns, so the arrow is placed once the added dialog
		// has been queued for layout.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				setValue();
			
				selView = msgConfirm.findViewById(R.id.okBt);
				selView.setOnClickListener(sel_L);
				
				addArrow(selView, 3, 0, 0, getResString(R.string.quest19024_9_arrow_msg));
			}
		});
	}

	ViewGroup msgConfirm;
	protected void setValue() {
		// The item comes straight from `CacheMgr`, and the message below uses its image and name,
		// so ID 1101 must be cached.
		Item item = CacheMgr.getItemByID((short) 1101);
		ViewUtil.setRichText(msgConfirm.findViewById(R.id.msg), "需要使用道具<br/>" + "#"
				+ item.getImage() + "#<br/>" + item.getName() + "X" + 1 + "<br/>"
				+ "请确认");
	}

}
