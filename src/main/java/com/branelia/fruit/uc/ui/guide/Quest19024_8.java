/*
 * Guide step that points an arrow at the `pokeBt` button inside the detail window that an earlier
 * step stored under "pokeDetailWindow" in `BaseStep.curtPopupUI`. `questFire` asks `ImageLoader`
 * to fetch "dajieka.png" from `Config.imgUrl`, and `doOk` only defers to the base class.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.Button;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.thread.ImageLoader;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;

public class Quest19024_8 extends BaseQuest {
	public Quest19024_8() {
		initQuestInvoker();
	}

	PokeDetailWindow pokeDetailWindow;
	Button pokeBt;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void questFire() throws GameException {
		ImageLoader.getInstance().downloadInCase("dajieka.png", Config.imgUrl);
	}

	@Override
	protected void doOk() {
		super.doOk();
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {

		// The window must already be stored under this key by an earlier step, or the lookup has
		// no view to search.
		pokeDetailWindow = ((PokeDetailWindow) BaseStep.curtPopupUI
				.get("pokeDetailWindow"));
		selView = (Button) pokeDetailWindow.findViewById(R.id.pokeBt);
		// The listener and arrow go on the view that `cpGameUI` returns, not on the button found
		// in the window.
		selView = cpGameUI(selView);
		selView.setOnClickListener(sel_L);
		addArrow(selView, 3, 0, 0, getResString(R.string.quest19024_8_arrow_msg));
	}
}
