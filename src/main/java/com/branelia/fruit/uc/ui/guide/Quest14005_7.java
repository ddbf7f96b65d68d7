/*
 * Closes quest 14005 with an unforced type 1 guide tip carrying the title, aim and final
 * description.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest14005_7 extends BaseQuest {

	@Override
	protected void onDestory() {	
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setAim();
		setTitle(getResString(R.string.Quest14005_title));
		setDesc(getResString(R.string.Quest14005_9));
	}
	
	@Override
	protected void setUI() {
		setUnforceGuide();
		setGuideTip(1);
	}

}
