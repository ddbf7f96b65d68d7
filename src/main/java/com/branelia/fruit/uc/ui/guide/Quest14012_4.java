/*
 * Places the plot image at 160,155 in the guide layer and resizes it to 90x78 scaled. It then
 * draws a dotted outline around the image and shows guide tip 2 with the quest 14012 title and
 * this step's description. The tip panel is the view listened on.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;

public class Quest14012_4 extends BaseQuest{
	
	/**
	 * Created when the step object is constructed, using ctr's context at that moment.
	 */
	ImageView land = new ImageView(ctr.getUIContext());
	@Override
	protected void onDestory() {
		 
	}

	@Override
	protected View getListerView() {
		return guideTip;
	}

	@Override
	protected void setTip() {
		setDesc(getResString(R.string.quest14012_4_desc));
	}

	@Override
	protected void setUI() {
		land.setBackgroundResource(R.drawable.caidi);
		addUI(land,160,155);
		// The size is set after addUI, once the image has layout params, and matches Quest14012_3
		// and Quest14012_5.
		ViewGroup.LayoutParams layoutParams=land.getLayoutParams();
		layoutParams.width=(int)(90*Config.SCALE_FROM_HIGH);
		layoutParams.height=(int)(78*Config.SCALE_FROM_HIGH);
		land.setLayoutParams(layoutParams);
		setGuideTip(2);
		setDottedView(land);
		setTitle(getResString(R.string.quest14012_1_title));
		setIcon(null);
		setAim();
	}
}
