/*
 * Closing tip of the 19001 guide: clears the icon, sets title, aim and description, then shows the
 * guide tip.
 */
package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.R;

public class Quest19001_7 extends BaseQuest {
	
	@Override
	protected void onDestory() {
		
	}

	@Override
	protected void setTip() {
		setIcon(null);
		setTitle(getResString(R.string.Quest19001_title));
		setAim();
		setDesc(getResString(R.string.Quest19001_7));
	}

	@Override
	protected void setUI() {
		setGuideTip(1);
	}

}
