/*
 * Shows the wish-filling dialog from the alert_fill_wish layout, filled by setValue with the
 * placeholder user from fakeJenny and wish from fakeWish, and adds it with addUI. After setUI
 * returns, a posted runnable passes the dialog's okBtn to cpGameUI, wires the result to sel_L and
 * arrows it. getListerView then returns that same selView.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.model.WishInfo;
import com.branelia.fruit.uc.thread.UserIconCallBack;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19014_11 extends BaseQuest{
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		
	}

	@Override
	protected void setUI() {
		final View v = ctr.inflate(R.layout.alert_fill_wish);
		setValue(v);
		addUI(v);
		
		// Posted rather than run inline, so okBtn is looked up only after addUI has added v and
		// setUI has returned. selView is assigned only when this runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(v.findViewById(R.id.okBtn));
				selView.setOnClickListener(sel_L);
				addArrow(selView,
						3, 0, 0,
						getResString(R.string.Q19014_11));
			}
		});
	}
	
	@Override
	protected View getListerView(){
		return selView;
	}

	
	private void setValue(View v) {
		User user = fakeJenny();
		WishInfo wi = fakeWish();
		ViewGroup items = (ViewGroup) v.findViewById(R.id.items);

		new UserIconCallBack(user, v.findViewById(R.id.targetIcon));
		ViewUtil.setRichText(v, R.id.desc, "应许"
				+ StringUtil.color(user.getNickName(), "#B33FBC") + "的愿望");

		View view = ctr.inflate(R.layout.wish_item);
		new ViewImgCallBack("wish_poke.png", view.findViewById(R.id.itemIcon));
		ViewUtil.setText(view.findViewById(R.id.itemName), "打招呼");
		ViewUtil.setText(view.findViewById(R.id.itemCount),
				"x" + wi.getWishAmount());
		items.addView(view);
	}
	
}
