/*
 * Base for popups that hide the gmap view while shown and show it again on hide; a subclass
 * returning false from hideMap keeps the map visible.
 */
package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public abstract class PopupWindow extends PopupUI {

	protected boolean hideMap() {
		return true;
	}

	public void showUI() {
		// Subclass checks run before the popup is shown.
		checkUI();
		super.showUI();
		if (hideMap()) {
			ViewUtil.setGone(Config.getController().findViewById(R.id.gmap));
		}
	}

	protected void checkUI() {

	}

	public void hideUI() {
		super.hideUI();
		if (hideMap()) {
			ViewUtil.setVisible(Config.getController().findViewById(R.id.gmap));
		}
	}

}
