/*
 * Shows the same plot image at the same position and size as Quest14012_4, with an arrow and with
 * the tip hidden. The plot itself is the view listened on. When the step ends, it adds one fake
 * seed item 11952 to Account.store, which Quest14012_11 later removes.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;

public class Quest14012_5 extends BaseQuest{
	ImageView land = new ImageView(ctr.getUIContext());
	@Override
	protected void onDestory() {
		// Quest14012_11's onDestory removes entries with this item id from the store list under
		// key 17.
		Account.store.add(fakeSeed((short)11952,1));
	}

	@Override
	protected View getListerView() {
		return land;
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		land.setBackgroundResource(R.drawable.caidi);
		addUI(land,160,155);
		// Same 90x78 scaled size as Quest14012_4, so the plot stays in place from one step to the
		// next.
		ViewGroup.LayoutParams layoutParams=land.getLayoutParams();
		layoutParams.width=(int)(90*Config.SCALE_FROM_HIGH);
		layoutParams.height=(int)(78*Config.SCALE_FROM_HIGH);
		land.setLayoutParams(layoutParams);
		addArrow(land, 7, -5, 0, getResString(R.string.quest14012_5_arrow_msg));
	}
}
