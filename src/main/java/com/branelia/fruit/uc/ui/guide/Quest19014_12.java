/*
 * Shows the wish-fulfilled dialog from alert_fill_wish_succeed, filled by setValue with the same
 * placeholder user and wish as the fill-wish dialog, and adds it with addUI. A posted runnable
 * then passes the whole dialog view to cpGameUIWithoutBG rather than a single button. The result
 * becomes the clickable selView, wired to sel_L and arrowed.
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

public class Quest19014_12 extends BaseQuest {
	@Override
	protected void onDestory() {

	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		final View v = ctr.inflate(R.layout.alert_fill_wish_succeed);
		setValue(v);
		addUI(v);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(v);
				selView.setOnClickListener(sel_L);
				addArrow(selView,
						7, 0, 0,
						getResString(R.string.Q19014_12));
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
		// The nickname is wrapped by StringUtil.color with "#B33FBC" and passed to setRichText, so
		// it shows in that color inside the description.
		ViewUtil.setRichText(v, R.id.desc, "你满足了" + StringUtil.color(user.getNickName(), "#B33FBC") + "的愿望");

		View view = ctr.inflate(R.layout.wish_item);
		new ViewImgCallBack("wish_poke.png", view.findViewById(R.id.itemIcon));
		ViewUtil.setText(view.findViewById(R.id.itemName), "打招呼");
		ViewUtil.setText(view.findViewById(R.id.itemCount), "x"
				+ wi.getWishAmount());
		items.addView(view);
	}
}
