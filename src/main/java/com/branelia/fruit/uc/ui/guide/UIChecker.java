package com.branelia.fruit.uc.ui.guide;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.controller.GameController;

/**
 * Brings the level-gated parts of the screen in line with the user's level after a level-up: the
 * menus' buttons, then any guide quest that became due.
 */
public class UIChecker {

	public static void check() {
		GameController ctr = Config.getController();
		ctr.getPopupMenu().checkUI();
		ctr.getSwitchMenu().checkUI();
		ctr.checkQuest();
	}
}
