/*
 * Re-adds the ImageView that Quest19010_6 stored under "iv", arrows a clickable copy of it, and
 * removes the entry on finishing.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;

public class Quest19010_7 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;

	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.remove("iv");
	}

	@Override
	protected void setUI() {
		final ImageView iv = (ImageView)BaseStep.curtPopupUI.get("iv");
		// Uses the same scaled position as Quest19010_6 so the image stays in place between the
		// two steps.
		addUI(iv, 50 * Config.screenWidth/480, 150 * Config.screenHeight/800);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(iv);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 6, 0, 0, getResString(R.string.Q19010_7));
			}
		});
	}

}
