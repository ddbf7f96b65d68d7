/*
 * Guide step that shows a confirm alert naming item 1104 from CacheMgr and points the arrow at its
 * OK button, which uses the shared sel_L listener.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19023_9 extends BaseQuest{
	ViewGroup msgConfirm;
	
	@Override
	protected View getListerView() {
		return selView;
	}
	
	protected void onDestory(){
		
	}
	
	protected void setTip() {
		
	}
	
	@Override
	protected void setUI(){
		msgConfirm = (ViewGroup)ctr.inflate(R.layout.alert_confirm);
		// The message is filled in before the alert is added, so the alert appears with its text.
		setValue();
		selView = msgConfirm.findViewById(R.id.okBt);
		selView.setOnClickListener(sel_L);
		addUI(msgConfirm);
		addArrow(selView, 3, 0, 0, getResString(R.string.quest19023_9_arrow_msg));
	}
	
	protected void setValue() {
		Item item = CacheMgr.getItemByID((short) 1104);
		// In this rich-text markup, <br/> breaks lines and the item image name sits between #
		// marks for setRichText.
		String msg = "需要使用道具<br/>#" + item.getImage() + "#<br/>" + item.getName() +
						"X1<br/>请确认";
		ViewUtil.setRichText(msgConfirm.findViewById(R.id.msg), msg);
	}
}
