/*
 * Adds a layered house_repair/house_pop image and arrows a clickable copy of it; getListerView
 * returns null, and the copy gets sel_L as its click listener directly.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19010_9 extends BaseQuest {

	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setUI() {
		final ImageView imageView = new ImageView(ctr.getUIContext());
		imageView.setBackgroundDrawable(ViewUtil.getLayerDrawable("house_repair", "house_pop"));
		// On a 960x1600 screen this places the image at (210, 260): 105*960/480 and 130*1600/800.
		addUI(imageView, 105 * Config.screenWidth/480, 130 * Config.screenHeight/800);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(imageView);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 6, 0, 0, getResString(R.string.Q19010_9));
			}
		});
	}

}
