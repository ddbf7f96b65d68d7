/*
 * Guide step that draws a stand-alone plot image, scales it, and points an arrow at it; tapping
 * that image is what the step listens for.
 */
package com.branelia.fruit.uc.ui.guide;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step106 extends BaseStep {
	/**
	 * Built in a field initializer, so ctr must already be usable when this step object is
	 * constructed.
	 */
	ImageView land = new ImageView(ctr.getUIContext()); 

	@Override
	protected View getListerView() {
		return land;
	}

	@Override
	protected void onDestory() {	
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}
	
	Bitmap bitmap;
	@Override
	protected void setUI() {
		land.setBackgroundResource(R.drawable.tengwanyuan);
		addUI(land, 135, 300);
		// Read after addUI, since a freshly created ImageView has no layout params of its own;
		// with SCALE_FROM_HIGH 1.5 the plot becomes 135 by 78×1.5=117.
		ViewGroup.LayoutParams layoutParams = land.getLayoutParams();
		layoutParams.width = (int) (Config.SCALE_FROM_HIGH * 90.0F);
		layoutParams.height = (int) (Config.SCALE_FROM_HIGH * 78.0F);
		land.setLayoutParams(layoutParams);
		addArrow(land, 3, -5, 0, getResString(R.string.step106_arrow));

	}

}
