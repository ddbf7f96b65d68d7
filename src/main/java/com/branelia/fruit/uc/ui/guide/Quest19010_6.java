package com.branelia.fruit.uc.ui.guide;

import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Adds a layered house_clean/house_pop image to the screen, marks a copy of it with a dotted
 * outline and guide tip 2, and on finishing hands the same ImageView to Quest19010_7 under the
 * "iv" key.
 */
public class Quest19010_6 extends BaseQuest {

	private ImageView iv;
	
	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("iv", iv);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Q19010_title));
		setDesc(getResString(R.string.Q19010_6));
	}

	@Override
	protected void setUI() {
		iv = new ImageView(ctr.getUIContext());
		iv.setBackgroundDrawable(ViewUtil.getLayerDrawable("house_clean", "house_pop"));
		// The position is given in a 480x800 frame: on a 960x1600 screen it becomes (100, 300).
		// Multiplying before dividing keeps integer division from losing precision.
		addUI(iv, 50 * Config.screenWidth/480, 150 * Config.screenHeight/800);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUI(iv);
				setDottedView(selView);
				setGuideTip(2);
			}
		});
	}
}
