/*
 * Adds an ImageView layered from house_help and house_pop at a screen-scaled spot. A posted task
 * then copies it without background, gives the copy sel_L and points the arrow at the original.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19010_11 extends BaseQuest {

	@Override
	protected void setUI() {
		// The image goes at (60, 85) on a 480x800 screen; on 720x1280 it is (90, 136), and the int
		// cast truncates fractions.
		final ImageView imageView = new ImageView(ctr.getUIContext());
		imageView.setBackgroundDrawable(ViewUtil.getLayerDrawable("house_help",
				"house_pop"));

		// position scaled from a 480x800 reference screen
		addUI(imageView, (int) (60.0F * Config.screenWidth / 480.0F),
				(int) (85.0F * Config.screenHeight / 800.0F));

		// Posted, so the copy and the arrow are made after addUI has placed the new view.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(imageView);

				selView.setOnClickListener(sel_L);
				addArrow(imageView, 6, 0, 0,
						getResString(R.string.Q19010_11));
			}
		});
	}

	@Override
	protected View getListerView() {
		// Null is returned; clicks reach the step through sel_L on the copy.
		return null;
	}

	@Override
	protected void onDestory() {

	}
}
